/*
 * Holds a width and height fixed at construction; nothing is checked, so zero or negative values
 * pass through unchanged.
 */
package com.eltevio.opticonscan.Ocr3;

/**
 * Width and height of a decode area in pixels.
 */
public class ImageSize {
    private int width;
    private int height;

    public ImageSize(int width, int height){
        this.width = width;
        this.height = height;
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }
}
