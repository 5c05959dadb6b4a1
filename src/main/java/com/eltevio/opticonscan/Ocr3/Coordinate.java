/*
 * Holds an x and y pair set once in the constructor; no setters exist, so it cannot change
 * afterwards.
 */
package com.eltevio.opticonscan.Ocr3;

/**
 * A point in image pixels.
 */
public class Coordinate {
    private int x;
    private int y;

    public Coordinate(int x, int y){
        this.x = x;
        this.y = y;
    }

    public int getX(){
        return x;
    }

    public int getY(){
        return y;
    }
}
