/*
 * Feeds an auto image slider with exactly four slides, each an image URL paired with a caption.
 * The constructor stores the four URLs and four captions and loads a bold font from the app's
 * assets once. onBindViewHolder picks the URL and caption for a position, loads the image with
 * Glide and applies the shared font to the caption.
 */
package com.aldabex.apps.electric;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ValueEventListener;
import com.smarteist.autoimageslider.SliderViewAdapter;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    private String one,two,three,four,txtone,txttwo,txtthree,txtfour;
    private Typeface font;

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView imageViewBackground;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }



    }
    /**
     * Image URLs one to four match captions txtone to txtfour by position. The font file must
     * exist in the assets folder, because it is loaded when the adapter is built.
     */
    public SliderAdapterExample(ValueEventListener valueEventListener, String one, String two, String three,String four,String txtone, String txttwo, String txtthree,String txtfour, Context context) {
        this.context = context;
        this.one=one;
        this.two=two;
        this.three=three;
        this.four=four;
        this.txtone=txtone;
        this.txttwo=txttwo;
        this.txtthree=txtthree;
        this.txtfour=txtfour;
        font= Typeface.createFromAsset(context.getAssets(), "yonitbold.otf");


    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // Positions 0 to 2 map to the first three pairs. The default branch covers position 3, the
        // last slide that getCount allows.
        switch (position){
            case 0:
                Glide.with(viewHolder.itemView).load(one).into(viewHolder.imageViewBackground);
                viewHolder.textViewDescription.setText(txtone);
                viewHolder.textViewDescription.setTypeface(font);
                break;
            case 1:
                Glide.with(viewHolder.itemView).load(two).into(viewHolder.imageViewBackground);
                viewHolder.textViewDescription.setText(txttwo);
                viewHolder.textViewDescription.setTypeface(font);
                break;
            case 2:
                Glide.with(viewHolder.itemView).load(three).into(viewHolder.imageViewBackground);
                viewHolder.textViewDescription.setText(txtthree);
                viewHolder.textViewDescription.setTypeface(font);
                break;
            default:
                Glide.with(viewHolder.itemView).load(four).into(viewHolder.imageViewBackground);
                viewHolder.textViewDescription.setText(txtfour);
                viewHolder.textViewDescription.setTypeface(font);
                break;


        }

    }

    @Override
    public int getCount() {
        // Fixed at four, matching the four URL and caption pairs, so the slider never asks for a
        // position above 3.
        return 4;
    }
}
