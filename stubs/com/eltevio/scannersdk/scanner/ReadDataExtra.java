// Stand-in for the scanner SDK's extras of the last read: the OCR JSON data, the captured image,
// the symbol's area (the bounds of the JSON's "ocr_region" points, else the whole image) and the
// image trimmed to that area. The simulated engine raises no quality alerts.
package com.eltevio.scannersdk.scanner;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadDataExtra {
    private final String jsonData;
    private final Bitmap image;
    private final int[] areaX;
    private final int[] areaY;

    public ReadDataExtra(String jsonData, Bitmap image) {
        this.jsonData = jsonData;
        this.image = image;
        int left = 0, top = 0, right = image == null ? 0 : image.getWidth(), bottom = image == null ? 0 : image.getHeight();
        try {
            JSONArray points = new JSONObject(jsonData).getJSONArray("ocr_region");
            left = top = Integer.MAX_VALUE;
            right = bottom = 0;
            for (int i = 0; i < points.length(); i++) {
                int x = points.getJSONArray(i).getInt(0), y = points.getJSONArray(i).getInt(1);
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
            }
        } catch (JSONException e) {
            // not an OCR result: the symbol fills the image
        }
        areaX = new int[]{left, right, right, left};
        areaY = new int[]{top, top, bottom, bottom};
    }

    public int[] getSymbolAreaX() {
        return areaX;
    }

    public int[] getSymbolAreaY() {
        return areaY;
    }

    public boolean isPossible_misreading() {
        return false;
    }

    public boolean isPossible_shortened_reading() {
        return false;
    }

    public boolean isUnclear_image() {
        return false;
    }

    public boolean isHalation() {
        return false;
    }

    public boolean isImbalance_text() {
        return false;
    }

    public String getJsonData() {
        return jsonData;
    }

    public Bitmap getBitmapImage() {
        return image;
    }

    public Bitmap getTrimImageBmp() {
        if (image == null) return null;
        int left = Math.max(0, areaX[0]), top = Math.max(0, areaY[0]);
        int width = Math.min(image.getWidth(), areaX[1]) - left, height = Math.min(image.getHeight(), areaY[2]) - top;
        return width > 0 && height > 0 ? Bitmap.createBitmap(image, left, top, width, height) : image;
    }
}
