package com.example.renshaoyuan.wipe;

/**
 * One tool of the grid: its icon and its text.
 */
public class ImaegAndText {
    final int image;
    final String text;

    public ImaegAndText(int image, String text) {
        this.image = image;
        this.text = text;
    }
}
