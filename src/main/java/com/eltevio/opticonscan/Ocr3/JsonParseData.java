/*
 * Parses a text-OCR result JSON string into public fields: the read and output strings, optional
 * corner points grouped four per character, and optional match rates. A JSON error is printed, and
 * fields not yet set stay null.
 */
package com.eltevio.opticonscan.Ocr3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseData {

	public String readData;
	public String outputData;
	public int[][][] charPoints;
	public int[] matchRates;

	/**
	 * Constructor to parse textocr results
	 */
	public JsonParseData(String json) {
		JSONObject object = null;
		try {
			object = new JSONObject(json);
			this.readData = object.getString("read_data");
			this.outputData = object.getString("output_data");
			if(object.has("ocr_region")) {
				JSONArray jarray = object.getJSONArray("ocr_region");

				// Four consecutive [x, y] points make one character's region, so 8 points give 2
				// characters.
				this.charPoints = new int[jarray.length() / 4][4][2];

				// to get 4 points at a time
				for (int i = 0; i < jarray.length(); i++) {
					JSONArray jparts = jarray.getJSONArray(i);
					// i / 4 picks the character and i % 4 the corner, so point index 5 fills
					// charPoints[1][1].
					charPoints[i / 4][i % 4][0] = jparts.getInt(0);
					charPoints[i / 4][i % 4][1] = jparts.getInt(1);
				}
			}
			if(object.has("ocr_match_rate")) {
				JSONArray matchRateJSONArray = object.getJSONArray("ocr_match_rate");
				this.matchRates = new int[matchRateJSONArray.length()];
				for(int i = 0; i < matchRateJSONArray.length(); i++) {
					this.matchRates[i] = matchRateJSONArray.getInt(i);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
