package com.aldabex.apps.electric;

/**
 * A chat message under Chat: the same fields as a lesson comment.
 */
public class Chats extends Comments {
}
