/*
 * Covers the purchase admin flow on the flat Purchase node. EditPurchase's add button opens
 * AddPurchase, whose upload lands in Purchase and appears in the still-open list. A list row opens
 * EditArticlePurchase, which edits twopar and the phototitle picture and deletes the entry.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 21: EditPurchase -> AddPurchase / EditArticlePurchase and its editors. */
public class PurchaseAdminTest extends AdminTest {

    @Test
    public void editPurchaseAddsPurchase() throws Exception {
        EditPurchase purchases = start(EditPurchase.class);
        click(purchases.findViewById(R.id.addmember));
        AddPurchase form = follow(AddPurchase.class);
        fillArticle(form);
        pickAndSend(form);
        assertEquals("הכתבה הועלתה בהצלחה!", toast());
        assertTrue(form.isFinishing());
        assertArticle("Purchase");
        assertEquals(1, list(purchases, R.id.branchs).getAdapter().getItemCount());
    }

    @Test
    public void editPurchaseListensOnlyWhileOpen() throws Exception {
        assertListensOnlyWhileOpen(open(EditPurchase.class), "Purchase");
    }

    @Test
    public void addPurchaseRefusesEmptyFieldAndMissingPicture() {
        // Here the field left empty for the refusal check is titlearticlei.
        assertRefuses(AddPurchase.class, intent(AddPurchase.class), R.id.titlearticlei, "Purchase");
    }

    @Test
    public void purchaseEditorEditsTextAndPictureAndDeletesAtOnce() throws Exception {
        put("Purchase/b1/title", "מבצע");
        put("Purchase/b1/twopar", "ישן");
        // The first row is b1, the only seeded entry, so the editor opens on it.
        click(row(start(EditPurchase.class), R.id.branchs, 0));
        EditArticlePurchase purchase = follow(EditArticlePurchase.class);
        assertEditsText(purchase, R.id.twopar, EditArticleObjectPurchase.class, "Purchase/b1/twopar");
        assertEditsPicture(purchase, R.id.phototoolbar, EditPurchasePhoto.class, "Purchase/b1/phototitle");
        assertDeletesAtOnce(purchase, "Purchase/b1");
    }
}
