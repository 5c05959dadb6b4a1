/*
 * Lets the user define up to four OCR formats, each a digit count plus a set of allowed characters
 * for every one of 30 positions, and turns them into a scanner command string that is handed to
 * the host through Ocr3Listener. State lives in parallel per-format lists (formatEnable,
 * digitList, formatCharList) addressed by formatSelect, and most edits end in generateCommand,
 * which also writes the whole state to SharedPreferences. Settings can come from taps in the 30
 * CharSettingLayout rows, from dialogs, from a typed sample, from a scanned OCR result while
 * scanSettingsFlag is set, or from an existing ScannerSettings command via redrawUiToCommand. The
 * listener must be set before the view is created, because onViewCreated already sends a command.
 * Read results are also displayed one character per pooled view.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.ReadDataExtra;
import com.eltevio.scannersdk.scanner.Scanner;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.readoption.ReadOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as listener for the 30 CharSettingLayout rows: a row reports a toggled character through
 * onSetFormatCharListEnable and asks for a rebind through onSetCharList, both addressed by format
 * index and 1-based digit index.
 */
public class Ocr3Fragment extends Fragment implements CharSettingLayout.CharSettingLayoutListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Held so showToast can cancel the previous message before showing the next one.
     */
    Toast toast;

    View viewFragment;
    final String TAG = "Ocr3Fragment";

    /**
     * Pool of 64 per-character views created once in onCreate and reused by onReadData, which
     * never needs more than 60 of them (up to 60 characters, padded to a multiple of ten).
     */
    List<LayoutOneChar> layoutOneCharList;
    List<TextView> formatSelectList;
    List<FrameLayout> formatFrameList;
    /**
     * Per format (index 0 to 3): whether generateCommand includes it. loadFormatCharLists rebuilds
     * it with four entries, only the first true by default.
     */
    List<Boolean> formatEnable;
    /**
     * Indexed [format 0..3][position 0..29]; each CharList holds the enable flags of that
     * position, where entries 0..25, 26..35 and 36..53 are the groups the character-type dialog
     * labels 英字, 数字 and 記号.
     */
    List<List<CharList>> formatCharList;
    /**
     * Digit count per format, 1..30; 1 is displayed as 任意 and produces no fixed_length line in
     * generateCommand.
     */
    List<Integer> digitList;
    /**
     * True from a scan-button press until the next OCR result or a timeout; while set, onReadData
     * turns the scanned text into settings for the selected format.
     */
    boolean scanSettingsFlag = false;
    /**
     * Parsed form of the latest OCR result; it stays null until the first OCR read, and
     * addDecodeAreaOneChar reads its charPoints.
     */
    JsonParseData jsonParseData;

    Button buttonInputSetting;
    Button buttonScanSetting;
    HorizontalScrollView scrollView;
    /**
     * Raw JSON of the last read; whether it contains ocr_region decides if onReadData treats the
     * result as OCR.
     */
    String readDataText;

    /**
     * The 30 row views, position i at index i - 1; filled by loadFormatCharLists and rebound in
     * place by selectFormatView.
     */
    List<CharSettingLayout> charSettingLayoutList;
    private AlertDialog alertDialog;
    /**
     * Number of format tabs shown; setFormatSize caps it at 4 and the delete button never lowers
     * it below 1.
     */
    int formatSize = 1;
    Switch switchFormatEnable;
    /**
     * Index of the format being edited; setDigit, the dialogs and setSettingsToString all act on
     * this format, so it must be set before calling them.
     */
    int formatSelect = 0;

    /**
     * Read options saved under OCR_CENTRAL, CODE_CENTRAL, ONLY_OCR, DOT_CHAR, REVERSE_180 and
     * REVERSE_BW; these initial values match the ones restored when nothing has been saved.
     */
    boolean enableOcrCenterRead = true;
    boolean enableCodeCenterRead = true;
    /**
     * Tied to the first box of the read-settings dialog, and set true by redrawUiToCommand when
     * any barcode symbology in the settings is enabled.
     */
    boolean disableOnlyOcr = false;
    boolean enableDotChar = false;
    boolean enableReverse180 = false;
    boolean enableReverseBlackWhite = true;

    public Ocr3Fragment() {
        // Required empty public constructor
    }

    public static Ocr3Fragment newInstance(String param1, String param2) {
        // Stores the two strings in the argument bundle so they survive the framework recreating
        // the fragment.
        Ocr3Fragment fragment = new Ocr3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        // The pool is built here, before any view exists, so onReadData can reattach these views
        // on every read rather than inflate new ones.
        layoutOneCharList = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            layoutOneCharList.add(new LayoutOneChar(getActivity()));
        }
        formatEnable = new ArrayList<>();

        // A blank Toast so the first showToast call has something to cancel.
        toast = new Toast(getActivity().getApplicationContext());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_ocr3, container, false);
        return viewFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initOcr3Settings with loadFlag true keeps any saved state; it ends in setDigit, which
        // calls ocr3Listener, so setOcr3Listener must already have been called.
        viewFragment = view;
        Log.d(TAG, "null?" + (viewFragment == null));
        initOcr3Settings(true, true);
    }

    /**
     * Host callback; onResume, the setup path from onViewCreated and most edits call it without a
     * null check, so it has to be set before the view is created.
     */
    private Ocr3Listener ocr3Listener;

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        ocr3Listener.onResume__ocr3Listener();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onSetFormatCharListEnable(int formatIndex, int digitIndex, int charIndex, boolean enable) {
        // digitIndex is 1-based and charIndex picks one of the position's enable flags; only the
        // model changes here and no command is sent, unlike onSetCharList.
        formatCharList.get(formatIndex).get(digitIndex - 1).charLists.get(charIndex).enable = enable;
    }

    @Override
    public void onSetCharList(int formatIndex, int digitIndex) {
        // Rebinds the row to the model entry of the given format, then regenerates and sends the
        // command, which also saves the state.
        CharSettingLayout csl = charSettingLayoutList.get(digitIndex - 1);
        csl.setCharList(formatCharList.get(formatIndex).get(digitIndex - 1));
        ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
    }

    //データ読み取り完了通知(バーコード,OCR共通)
    public void onReadData(ReadData readData, Scanner scanner) {
        Log.d(TAG, "onReadData:" + readData.getText());
        Log.d(TAG, "onReadData:length:" + readData.getRawData().length);
        Log.d(TAG, "onReadData:codeId:" + readData.getCodeID());
        // The extra details of this read come from the scanner rather than from readData; they
        // supply the warnings, the JSON and the images used below.
        ReadDataExtra readDataExtra = scanner.getReadDataExtra();

        // Logs the four corners of the symbol area, so both arrays must hold at least four
        // entries.
        Log.d(TAG, "onReadData:Area:" + readDataExtra.getSymbolAreaX()[0] + "," + readDataExtra.getSymbolAreaY()[0] + "\n"
                + readDataExtra.getSymbolAreaX()[1] + "," + readDataExtra.getSymbolAreaY()[1] + "\n"
                + readDataExtra.getSymbolAreaX()[2] + "," + readDataExtra.getSymbolAreaY()[2] + "\n"
                + readDataExtra.getSymbolAreaX()[3] + "," + readDataExtra.getSymbolAreaY()[3] + "\n"
        );
        Log.d("misreading", "dec2dException:" + readDataExtra.isPossible_misreading());
        Log.d("short", "dec2dException:" + readDataExtra.isPossible_shortened_reading());
        Log.d("unclear", "dec2dException:" + readDataExtra.isUnclear_image());
        Log.d("halation", "dec2dException:" + readDataExtra.isHalation());
        Log.d("imbalance", "dec2dException:" + readDataExtra.isImbalance_text());

        // Each warning flag appends its own line; the toast appears only when at least one flag is
        // set, e.g. misreading plus halation gives two lines after the prefix.
        String error_message = "";
        if (readDataExtra.isPossible_misreading()) {
            error_message += "\n一致率の低い文字があります";
        }
        if (readDataExtra.isPossible_shortened_reading()) {
            error_message += "\n短縮読みの可能性があります";
        }
        if (readDataExtra.isUnclear_image()) {
            error_message += "\n画像が不鮮明です";
        }
        if (readDataExtra.isHalation()) {
            error_message += "\nハレーションを検出しました";
        }
        if (readDataExtra.isImbalance_text()) {
            error_message += "\n文字の大きさが不揃いです";
        }
        if (!error_message.equals("")) {
            showToast("アラート内容:" + error_message);
        }

        // Stored before the image check, so a read without a bitmap still updates readDataText,
        // while the early return leaves the displayed characters as they were.
        readDataText = readDataExtra.getJsonData();

        if (readDataExtra.getBitmapImage() == null) {
            return;
        }

        // Every backslash is doubled before the text goes to JsonParseData, e.g. a\b becomes a\\b;
        // readDataText keeps the undoubled text, which is what the ocr_region checks use.
        String readDataStr, json = readDataText;
        if (json.contains("\\")) {
            json = json.replace("\\", "\\\\");
        }


        // An ocr_region key marks an OCR result; anything else is treated as a barcode and shown
        // with a placeholder image instead of the trimmed picture.
        if (readDataText.contains("ocr_region")) { // OCRのデータ
            jsonParseData = new JsonParseData(json);

            ImageView imageViewTrimming = viewFragment.findViewById(R.id.imageViewTrimming);
            imageViewTrimming.setImageBitmap(readDataExtra.getTrimImageBmp());
            imageViewTrimming.setScaleType(ImageView.ScaleType.FIT_START);
            Log.e(TAG, "set image");

            readDataStr = jsonParseData.readData;

            // Results longer than 100 characters are replaced by the nine-character text SIZE
            // OVER.
            if (100 < readDataStr.length()) {
                readDataStr = "SIZE OVER";
            }
        } else {// バーコードのデータ
            Log.d(TAG, "not ocr");
            readDataStr = readData.getText();
            ImageView imageViewTrimming = viewFragment.findViewById(R.id.imageViewTrimming);
            imageViewTrimming.setImageResource(R.drawable.decode_not_ocr_jp);
            imageViewTrimming.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        char[] readDataSplit = readDataStr.toCharArray();

        LinearLayout linearLayout = viewFragment.findViewById(R.id.lainerLayoutReadData);
        linearLayout.removeAllViews();
        HorizontalScrollView scrollView = viewFragment.findViewById(R.id.scrollView);
        int textSize = 36;

        // The scroll view is set to wrap its content so it sizes itself to the characters added
        // below.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        scrollView.setLayoutParams(marginLayoutParams);
        // At most 60 characters are shown; a 75-character result displays its first 60.
        int max = readDataSplit.length;
        if (60 < readDataSplit.length) {
            max = 60;
        }

        // Each pooled view gets its character, text size and 1-based position number before being
        // attached to the cleared row.
        for (int i = 0; i < max; i++) {
            layoutOneCharList.get(i).setDefaultValue(readDataSplit[i] + "");
            layoutOneCharList.get(i).setTextSize(textSize);
            layoutOneCharList.get(i).setIndex(i + 1);
            layoutOneCharList.get(i).getView().setVisibility(View.VISIBLE);
            linearLayout.addView(layoutOneCharList.get(i).getView());
        }
        // Past ten characters, the row is padded with invisible blanks up to the next multiple of
        // ten; e.g. 23 characters give amari 3 and seven blanks at indices 23..29, 30 views in
        // all. Ten or fewer get no padding and 59 pads to 60, so the 64-view pool is never
        // exceeded.
        int amari = max % 10;
        if (amari != 0 && 10 < max) {
            for (int i = 0; i < 10 - amari; i++) {
                // The child count is the next free pool index because the row was cleared and
                // filled from index 0.
                int index = linearLayout.getChildCount();
                layoutOneCharList.get(index).setDefaultValue(" ");
                layoutOneCharList.get(index).setTextSize(textSize);
                layoutOneCharList.get(index).setIndex(index + 1);
                layoutOneCharList.get(index).getView().setVisibility(View.INVISIBLE);
                linearLayout.addView(layoutOneCharList.get(index).getView());
            }
        }

        // A 21-pixel transparent spacer closes the row after the last character.
        View line_view = new View(getActivity().getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(21, LinearLayout.LayoutParams.MATCH_PARENT);
        line_view.setLayoutParams(lp);
        line_view.setBackgroundColor(getResources().getColor(R.color.colorClear, null));
        linearLayout.addView(line_view);

        // Only an OCR result ends a capture here; a barcode read leaves scanSettingsFlag set until
        // an OCR read or a timeout.
        if (readDataText.contains("ocr_region") && scanSettingsFlag) {
            scanSettingsFlag = false;
            // Up to 30 characters become the new settings of the selected format, one position per
            // character; a longer result keeps the current settings and just re-applies the digit
            // count, which re-sends the command.
            if (readDataStr.length() < 31) {
                setSettingsToString(readDataStr);
            } else {
                setDigit(digitList.get(formatSelect));
            }

        }
        scrollView.smoothScrollBy(0, 0);
    }

    //タイムアウト通知(バーコード,OCR共通)
    public void onTimeout() {
        // A timeout during a capture ends it without changing any characters; setDigit re-sends
        // the command built from the current state, and the format enables set when the capture
        // began stay as they are.
        Log.d(TAG, "onTimeout");
        if (scanSettingsFlag) {
            scanSettingsFlag = false;
            setDigit(digitList.get(formatSelect));

        }

    }

    //読み取り開始通知(バーコード,OCR共通)
    public void onDecodeStart() {
        Log.d(TAG, "onDecodeStart");
    }

    //読み取り終了通知(バーコード,OCR共通)
    public void onDecodeStop() {
        Log.d(TAG, "onDecodeStop");
    }

    //接続完了通知
    public void onConnect() {
        Log.d(TAG, "onConnect");
    }

    //切断通知
    public void onDisconnect() {
        Log.d(TAG, "onDisconnect");
    }

    //イメージデータ受信通知
    public void onImageData(Bitmap bitmap, byte[] bytes, int i) {
        Log.d(TAG, "onImageData");
    }

    Bitmap drawLineSquare(Bitmap bitmap, int[] xArray, int[] yArray, int size, boolean errorFlag) {
        // Draws the closed outline p0-p1-p2-p3-p0 onto the passed bitmap itself, which a Canvas
        // requires to be mutable, and returns the same object; size is the stroke width and
        // errorFlag switches to the error colour.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(size);
        paint.setColor(getActivity().getColor(R.color.colorBorderImage));
        if (errorFlag) {
            paint.setColor(getActivity().getColor(R.color.colorError));
        }
        Log.d(TAG, "draw:(" + xArray[0] + "," + yArray[0] + ")" + "(" + xArray[1] + "," + yArray[1] + ")");

        canvas.drawLine(xArray[0], yArray[0], xArray[1], yArray[1], paint);
        canvas.drawLine(xArray[1], yArray[1], xArray[2], yArray[2], paint);
        canvas.drawLine(xArray[2], yArray[2], xArray[3], yArray[3], paint);
        canvas.drawLine(xArray[3], yArray[3], xArray[0], yArray[0], paint);

        return bitmap;
    }

    Bitmap addDecodeAreaOneChar(Bitmap bitmap, ReadDataExtra readDataExtra) {
        // charPoints is read as [character][corner 0..3][0 for x, 1 for y]; each character's
        // quadrilateral is outlined with a 1-pixel stroke in the border colour.
        for (int i = 0; i < jsonParseData.charPoints.length; i++) {
            int[] xArray = {0, 0, 0, 0};
            int[] yArray = {0, 0, 0, 0};
            int[] xArray2 = {0, 0, 0, 0};
            int[] yArray2 = {0, 0, 0, 0};
            for (int j = 0; j < 4; j++) {
                xArray[j] = jsonParseData.charPoints[i][j][0];
                yArray[j] = jsonParseData.charPoints[i][j][1];
                xArray2[j] = jsonParseData.charPoints[i][j][0];
                yArray2[j] = jsonParseData.charPoints[i][j][1];
            }

            Log.d(TAG, "(" + xArray[0] + "," + yArray[0] + ")"
                    + "(" + xArray[1] + "," + yArray[1] + ")"
                    + "(" + xArray[3] + "," + yArray[3] + ")"
                    + "(" + xArray[2] + "," + yArray[2] + ")");
            boolean error = false;
            bitmap = drawLineSquare(bitmap, xArray2, yArray2, 1, error);
        }
        return bitmap;
    }

    //枠の大きさを取得
    ImageSize getDecodeArea(int[] xArray, int[] yArray) {
        // Width is the mean of edges p0-p1 and p3-p2, height the mean of edges p0-p3 and p1-p2,
        // each a Euclidean length, truncated to int at the end. Corners (0,0), (30,0), (30,40),
        // (0,40) give both width edges 30 and both height edges 40, so 30 x 40.
        double decodeAreaW, decodeAreaH;
        double tempX, tempY;

        tempX = xArray[1] - xArray[0];
        tempX *= tempX;
        tempY = yArray[1] - yArray[0];
        tempY *= tempY;
        decodeAreaW = Math.sqrt(tempX + tempY);

        tempX = xArray[2] - xArray[3];
        tempX *= tempX;
        tempY = yArray[2] - yArray[3];
        tempY *= tempY;
        decodeAreaH = Math.sqrt(tempX + tempY);

        tempX = xArray[3] - xArray[0];
        tempX *= tempX;
        tempY = yArray[3] - yArray[0];
        tempY *= tempY;
        double decodeAreaW2 = Math.sqrt(tempX + tempY);

        tempX = xArray[2] - xArray[1];
        tempX *= tempX;
        tempY = yArray[2] - yArray[1];
        tempY *= tempY;
        double decodeAreaH2 = Math.sqrt(tempX + tempY);

        // At this point decodeAreaH still holds the p3-p2 length, so this line averages the two
        // horizontal edges and the next the two vertical ones.
        decodeAreaW = (decodeAreaW + decodeAreaH) / 2;
        decodeAreaH = (decodeAreaW2 + decodeAreaH2) / 2;

        return new ImageSize((int) decodeAreaW, (int) decodeAreaH);
    }

    Bitmap rotateBitmap(Bitmap bitmap, float angle, int x, int y) {
        // Rotates by angle degrees about (x, y) with filtering; the new bitmap is sized to the
        // bounds of the rotated image, so it grows for angles that are not multiples of 90.
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, x, y);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    Coordinate calcCenterCoordinate(int[] xPoints, int[] yPoints) {
        // Averages the midpoints of the two diagonals p0-p2 and p1-p3, with int division
        // truncating each step. Corners (0,0), (30,0), (30,40), (0,40) give midpoints (15,20) and
        // (15,20), so the centre is (15,20).
        Coordinate cenA = new Coordinate((xPoints[0] + xPoints[2]) / 2, (yPoints[0] + yPoints[2]) / 2);
        Coordinate cenB = new Coordinate((xPoints[1] + xPoints[3]) / 2, (yPoints[1] + yPoints[3]) / 2);
        return new Coordinate((cenA.getX() + cenB.getX()) / 2, (cenA.getY() + cenB.getY()) / 2);
    }

    float calcSquareAngle(int[] xArray, int[] yArray) {
        // Averages the angles of edge p0->p1 and edge p3->p2 and converts radians to degrees. With
        // p0 (0,0), p1 (10,10), p3 (0,20), p2 (10,30) both edges lie at 45 degrees, so 45 is
        // returned; with y growing downward, a positive angle means the edge slopes down to the
        // right.
        double ab = Math.atan2(yArray[1] - yArray[0], xArray[1] - xArray[0]);
        double cd = Math.atan2(yArray[2] - yArray[3], xArray[2] - xArray[3]);
        double radian = (ab + cd) / 2;

        return (float) (radian * 180.0 / Math.PI);
    }

    Bitmap trimDecodeAreaRough(Bitmap bitmap, int[] xArray, int[] yArray) {
        // Crops the axis-aligned bounding box of the four corners, grown by 40 pixels on each side
        // and clamped to the bitmap. Corners spanning x 100..300 and y 50..120 in a 640 x 480
        // image give x 60..340 and y 10..160, a 280 x 150 crop.
        int maxX, maxY, minX, minY;
        // Max starts at 0 and min at the full size so the first corner replaces both.
        maxX = 0;
        maxY = 0;
        minX = bitmap.getWidth();
        minY = bitmap.getHeight();

        for (int i = 0; i < 4; i++) {
            if (xArray[i] < minX) {
                minX = xArray[i];
            }
            if (yArray[i] < minY) {
                minY = yArray[i];
            }

            if (xArray[i] > maxX) {
                maxX = xArray[i];
            }
            if (yArray[i] > maxY) {
                maxY = yArray[i];
            }
        }
        int spareW, spareH;
        spareW = 40;
        spareH = 40;
        minX -= spareW;
        minY -= spareH;
        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        maxX += spareW;
        maxY += spareH;
        if (maxX > bitmap.getWidth()) {
            maxX = bitmap.getWidth();
        }
        if (maxY > bitmap.getHeight()) {
            maxY = bitmap.getHeight();
        }

        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY);
    }

    Bitmap trimDecodeArea(Bitmap rotateBitmap, ImageSize imageSize) {
        // Cuts a window centred on the bitmap's middle, imageSize grown by 40 pixels in width and
        // 20 in height, clamped to the bitmap. For an 800 x 600 bitmap and a 300 x 100 size the
        // window starts at (400-150-20, 300-50-10) = (230, 240) and measures 340 x 120.
        int decodeAreaW, decodeAreaH;

        int cutRectX = rotateBitmap.getWidth() / 2 - imageSize.getWidth() / 2 - 20;
        int cutRectY = rotateBitmap.getHeight() / 2 - imageSize.getHeight() / 2 - 10;
        if (cutRectX < 0) {
            cutRectX = 0;
        }
        if (cutRectY < 0) {
            cutRectY = 0;
        }

        decodeAreaW = imageSize.getWidth() + 40;
        decodeAreaH = imageSize.getHeight() + 20;

        if (cutRectX + decodeAreaW > rotateBitmap.getWidth()) {
            decodeAreaW = rotateBitmap.getWidth() - cutRectX;
        }

        if (cutRectY + decodeAreaH > rotateBitmap.getHeight()) {
            decodeAreaH = rotateBitmap.getHeight() - cutRectY;
        }

        return Bitmap.createBitmap(rotateBitmap, cutRectX, cutRectY, decodeAreaW, decodeAreaH);
    }

    int getLayoutId(int i) {
        // Maps a 1-based row number 1..30 to its CharSettingLayout view id; any other number
        // returns 0.
        int ret = 0;
        switch (i) {
            case 1:
                ret = R.id.charSettingLayout1;
                break;
            case 2:
                ret = R.id.charSettingLayout2;
                break;
            case 3:
                ret = R.id.charSettingLayout3;
                break;
            case 4:
                ret = R.id.charSettingLayout4;
                break;
            case 5:
                ret = R.id.charSettingLayout5;
                break;
            case 6:
                ret = R.id.charSettingLayout6;
                break;
            case 7:
                ret = R.id.charSettingLayout7;
                break;
            case 8:
                ret = R.id.charSettingLayout8;
                break;
            case 9:
                ret = R.id.charSettingLayout9;
                break;
            case 10:
                ret = R.id.charSettingLayout10;
                break;
            case 11:
                ret = R.id.charSettingLayout11;
                break;
            case 12:
                ret = R.id.charSettingLayout12;
                break;
            case 13:
                ret = R.id.charSettingLayout13;
                break;
            case 14:
                ret = R.id.charSettingLayout14;
                break;
            case 15:
                ret = R.id.charSettingLayout15;
                break;
            case 16:
                ret = R.id.charSettingLayout16;
                break;
            case 17:
                ret = R.id.charSettingLayout17;
                break;
            case 18:
                ret = R.id.charSettingLayout18;
                break;
            case 19:
                ret = R.id.charSettingLayout19;
                break;
            case 20:
                ret = R.id.charSettingLayout20;
                break;
            case 21:
                ret = R.id.charSettingLayout21;
                break;
            case 22:
                ret = R.id.charSettingLayout22;
                break;
            case 23:
                ret = R.id.charSettingLayout23;
                break;
            case 24:
                ret = R.id.charSettingLayout24;
                break;
            case 25:
                ret = R.id.charSettingLayout25;
                break;
            case 26:
                ret = R.id.charSettingLayout26;
                break;
            case 27:
                ret = R.id.charSettingLayout27;
                break;
            case 28:
                ret = R.id.charSettingLayout28;
                break;
            case 29:
                ret = R.id.charSettingLayout29;
                break;
            case 30:
                ret = R.id.charSettingLayout30;
                break;
        }
        return ret;
    }

    public void initOcr3Settings(boolean loadFlag, boolean reDraw) {
        // With loadFlag false the SAVED marker is cleared first, so loadFormatCharLists falls back
        // to defaults, which are written back at once because setDigit below ends in
        // generateCommand. The order is required: setFormatSize inside the load needs the tabs
        // from initFormatSelectList, setDigit needs the rows the load collects, and
        // selectFormatView needs the switch that initSettingButton looks up.
        if (!loadFlag) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("OCR3FRAGMENT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SAVED", false);
            editor.apply();
        }
        initFormatSelectList(viewFragment);
        loadFormatCharLists();
        setDigit(digitList.get(formatSelect));
        initSettingButton(viewFragment);
        selectFormatView(0);
    }

    void saveFormatCharLists() {
        // Writes FORMAT_SIZE, FORMAT_ENABLE as a JSON array of booleans, one key per format and
        // position named format_position (e.g. 2_9 for format 3, position 10) holding that
        // position's flags as a JSON array, DIGIT_ARRAY with the four digit counts, the six read
        // options and finally SAVED true. apply() writes asynchronously; all four formats are
        // saved whatever formatSize is.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("OCR3FRAGMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("FORMAT_SIZE", formatSize);

        JSONArray jsonArrayFormatEnable = new JSONArray();
        for (int i = 0; i < formatEnable.size(); i++) {
            jsonArrayFormatEnable.put(formatEnable.get(i));
        }
        editor.putString("FORMAT_ENABLE", jsonArrayFormatEnable.toString());

        for (int i = 0; i < formatCharList.size(); i++) {
            for (int j = 0; j < formatCharList.get(i).size(); j++) {
                JSONArray jsonArray = new JSONArray();
                for (int k = 0; k < formatCharList.get(i).get(j).getCharLists().size(); k++) {
                    jsonArray.put(formatCharList.get(i).get(j).getCharLists().get(k).enable);
                }
                editor.putString(i + "_" + j, jsonArray.toString());
            }
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < 4; i++) {
            jsonArray.put(digitList.get(i));
        }
        editor.putString("DIGIT_ARRAY", jsonArray.toString());

        editor.putBoolean("OCR_CENTRAL", enableOcrCenterRead);
        editor.putBoolean("CODE_CENTRAL", enableCodeCenterRead);
        editor.putBoolean("ONLY_OCR", disableOnlyOcr);
        editor.putBoolean("DOT_CHAR", enableDotChar);
        editor.putBoolean("REVERSE_180", enableReverse180);
        editor.putBoolean("REVERSE_BW", enableReverseBlackWhite);
        editor.putBoolean("SAVED", true);
        editor.apply();
    }

    void loadFormatCharLists() {
        // Rebuilds every list with defaults first (four formats, digit 1, 30 default positions
        // each, only format 1 enabled) and then, when SAVED is true, overlays the stored values.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("OCR3FRAGMENT", Context.MODE_PRIVATE);
        digitList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            digitList.add(1);
        }
        charSettingLayoutList = new ArrayList<>();
        formatCharList = new ArrayList<>();
        // setFormatSize also shows and hides the tabs, so initFormatSelectList must have run
        // before this.
        setFormatSize(1);
        for (int i = 0; i < 4; i++) {
            List<CharList> charLists = new ArrayList<>();
            for (int j = 0; j < 30; j++) {
                charLists.add(new CharList(0, j + 1));
            }
            formatCharList.add(charLists);
        }

        /**
         * formatEnable初期化
         */
        formatEnable = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                formatEnable.add(true);
            } else {
                formatEnable.add(false);
            }
        }

        if (sharedPreferences.getBoolean("SAVED", false)) {
            setFormatSize(sharedPreferences.getInt("FORMAT_SIZE", 1));
            String strFormatEnable = sharedPreferences.getString("FORMAT_ENABLE", "");
            // Entries beyond the stored array's length become false, e.g. a stored [true,true]
            // gives true, true, false, false.
            if (!strFormatEnable.equals("")) {
                try {
                    JSONArray jsonArrayFormatEnable = new JSONArray(strFormatEnable);
                    formatEnable = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        if (jsonArrayFormatEnable.length() <= i) {
                            formatEnable.add(false);
                        } else {
                            formatEnable.add(jsonArrayFormatEnable.getBoolean(i));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Character flags are read only for the first formatSize formats; the rest keep their
            // defaults. A missing key keeps a position's defaults, and on a malformed or short
            // array the flags assigned before the exception stay while the rest keep defaults.
            for (int i = 0; i < formatSize; i++) {
                for (int j = 0; j < formatCharList.get(i).size(); j++) {
                    String str = sharedPreferences.getString(i + "_" + j, "");
                    if (!str.equals("")) {
                        try {
                            JSONArray jsonArray = new JSONArray(str);
                            for (int k = 0; k < formatCharList.get(i).get(j).getCharLists().size(); k++) {
                                formatCharList.get(i).get(j).getCharLists().get(k).enable = jsonArray.getBoolean(k);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The 30 rows are bound to the selected format before the digit counts are loaded; callers
        // apply the digit count afterwards through setDigit.
        for(int i = 1; i < 31; i++) {
            CharSettingLayout csl = viewFragment.findViewById(getLayoutId(i));
            csl.setDigitIndex(i);
            csl.setCharList(formatCharList.get(formatSelect).get(i - 1));
            csl.setCharSettingLayoutListener(this);
            csl.setFormatIndex(formatSelect);
            charSettingLayoutList.add(csl);
        }
        if (sharedPreferences.getBoolean("SAVED", false)) {
            enableOcrCenterRead = sharedPreferences.getBoolean("OCR_CENTRAL", true);
            enableCodeCenterRead = sharedPreferences.getBoolean("CODE_CENTRAL", true);
            disableOnlyOcr = sharedPreferences.getBoolean("ONLY_OCR", false);
            enableDotChar = sharedPreferences.getBoolean("DOT_CHAR", false);
            enableReverse180 = sharedPreferences.getBoolean("REVERSE_180", false);
            enableReverseBlackWhite = sharedPreferences.getBoolean("REVERSE_BW", true);

            // An empty or unparsable DIGIT_ARRAY throws JSONException and leaves every digit count
            // at 1; at most four entries are read.
            String str = sharedPreferences.getString("DIGIT_ARRAY", "");

            try {
                JSONArray jsonArray = new JSONArray(str);
                int length = jsonArray.length();
                if (4 < length) {
                    length = 4;
                }
                for (int i = 0; i < length; i++) {
                    digitList.set(i, jsonArray.getInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            enableOcrCenterRead = true;
            enableCodeCenterRead = true;
            disableOnlyOcr = false;
            enableDotChar = false;
            enableReverse180 = false;
            enableReverseBlackWhite = true;
        }
    }

    void initSettingButton(View view) {
        TextView textViewReset = view.findViewById(R.id.textViewReset);
        textViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the selected format to any-length defaults; both calls send a command.
                setSettingsToString("");
                setDigit(digitList.get(formatSelect));
            }
        });
        TextView textViewDigitNum = view.findViewById(R.id.textViewDigitNum);
        textViewDigitNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View layout = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.multi_dialog_numberpicker, null, false);
                final NumberPicker numberPicker = layout.findViewById(R.id.numberPicker);
                // The picker's values run 1..30 and the labels are offset by one, so value 1 shows
                // 任意 and value n shows n.
                String[] values = new String[30];
                for (int i = 0; i < 30; i++) {
                    if (i == 0) {
                        values[i] = "任意";
                    } else {
                        values[i] = (i + 1) + "";
                    }

                }
                numberPicker.setMaxValue(30);
                numberPicker.setMinValue(1);
                numberPicker.setValue(digitList.get(formatSelect));
                numberPicker.setDisplayedValues(values);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_message);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clearFocus commits a number typed into the picker so getValue returns it
                        // before setDigit applies it.
                        numberPicker.clearFocus();
                        setDigit(numberPicker.getValue());
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.setView(layout);
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
        TextView textViewCharCase = view.findViewById(R.id.textViewCharCase);
        textViewCharCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boxes start unticked every time; the empty listener leaves it to the dialog
                // to record ticks in checkedItems, which the OK handler reads.
                String[] strList = {"英字", "数字", "記号"};
                boolean[] checkedItems = {false, false, false};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_message);

                builder.setMultiChoiceItems(strList, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                    }
                });
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("CANCEL", null);
                alertDialog = builder.create();
                alertDialog.show();
                // The OK listener is replaced after show() because the button exists only then,
                // and a listener set this way keeps the dialog open until dismiss is called.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With at least one box ticked, all 30 positions of the selected format
                        // are rewritten: entries 36..53, 26..35 and 0..25 are set from their
                        // boxes. Entries 26..35 are written first because entry 14 is forced off
                        // whenever entry 26 ends up enabled; ticking the first two boxes enables
                        // 0..25 except 14 plus 26..35. With no box ticked the dialog just closes.
                        if (checkedItems[0] || checkedItems[1] || checkedItems[2]) {
                            for (int i = 0; i < 30; i++) {
                                for (int k = 36; k < 54; k++) {
                                    formatCharList.get(formatSelect).get(i).getCharLists().get(k).enable = checkedItems[2];
                                }
                                for (int k = 26; k < 36; k++) {
                                    formatCharList.get(formatSelect).get(i).getCharLists().get(k).enable = checkedItems[1];
                                }
                                for (int k = 0; k < 26; k++) {
                                    if (k == 14) {
                                        if (formatCharList.get(formatSelect).get(i).getCharLists().get(26).enable) {
                                            formatCharList.get(formatSelect).get(i).getCharLists().get(k).enable = false;
                                        } else {
                                            formatCharList.get(formatSelect).get(i).getCharLists().get(k).enable = checkedItems[0];
                                        }
                                    } else {
                                        formatCharList.get(formatSelect).get(i).getCharLists().get(k).enable = checkedItems[0];
                                    }
                                }
                                CharSettingLayout csl = charSettingLayoutList.get(i);
                                csl.setCharList(formatCharList.get(formatSelect).get(i));
                            }
                            ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
                            alertDialog.dismiss();

                        } else {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
        TextView textViewCharReadSettings = view.findViewById(R.id.textViewCharReadSettings);
        textViewCharReadSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] strList = {
                        "コードの読み取り許可",
                        "180度回転した文字の読取許可",
                        "ドット文字の読取許可"};
                // The boxes start from the current fields and each tick writes its field at once;
                // only OK sends a command, through setEnableCharSettings.
                boolean[] checkedItems = {
                        disableOnlyOcr,
                        enableReverse180,
                        enableDotChar};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_message);

                builder.setMultiChoiceItems(strList, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        switch (i) {
                            case 0:
                                disableOnlyOcr = b;
                                break;
                            case 1:
                                enableReverse180 = b;
                                break;
                            case 2:
                                enableDotChar = b;
                                break;
                        }
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setEnableCharSettings(enableOcrCenterRead, enableCodeCenterRead, disableOnlyOcr, enableDotChar, enableReverse180, enableReverseBlackWhite);
                    }
                });
                alertDialog = builder.create();
                builder.show();
            }
        });
        TextView buttonFormatAdd = view.findViewById(R.id.buttonFormatAdd);
        buttonFormatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At four formats the press only reselects the current tab; otherwise a new tab is
                // shown and selected. A command is sent either way.
                if (formatSize == 4) {
                    selectFormatView(formatSelect);
                } else {
                    formatSize++;
                    setFormatSize(formatSize);
                    selectFormatView(formatSize - 1);

                    final HorizontalScrollView scrollView = viewFragment.findViewById(R.id.scrollViewFormat);
                    // The scroll is posted so it runs after the newly shown tab has been laid out.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
                ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
            }
        });

        TextView buttonFormatDelete = view.findViewById(R.id.buttonFormatDelete);
        buttonFormatDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the selected format by shifting every later format down one slot in
                // digitList, formatEnable and formatCharList, then refilling the last slot with
                // defaults. With formatSelect 1 and formats [A,B,C,D], indices 1 and 2 take their
                // successors, giving [A,C,D,D], and the last becomes a default entry. With one
                // format left nothing changes but the command is still sent.
                if (formatSize != 1) {
                    formatSize--;
                    for (int i = 0; i < digitList.size() - 1; i++) {
                        if (formatSelect - 1 < i) {
                            digitList.set(i, digitList.get(i + 1));
                            formatEnable.set(i, formatEnable.get(i + 1));
                        }
                    }
                    digitList.remove(digitList.size() - 1);
                    digitList.add(1);

                    formatEnable.remove(formatEnable.size() - 1);
                    formatEnable.add(false);

                    for (int i = 0; i < formatCharList.size() - 1; i++) {
                        if (formatSelect - 1 < i) {
                            formatCharList.set(i, formatCharList.get(i + 1));
                        }
                    }
                    formatCharList.remove(formatCharList.size() - 1);
                    List<CharList> charLists = new ArrayList<>();
                    for (int j = 0; j < 30; j++) {
                        charLists.add(new CharList(0, j + 1));
                    }
                    formatCharList.add(charLists);
                    setFormatSize(formatSize);
                    // If the selected index now lies past the last tab, the selection falls back
                    // to the first format.
                    if (formatSize - 1 < formatSelect) {
                        selectFormatView(0);
                    } else {
                        selectFormatView(formatSelect);
                    }
                }
                ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
            }
        });
        switchFormatEnable = view.findViewById(R.id.switchFormatEnable);
        switchFormatEnable.setChecked(formatEnable.get(formatSelect));
        // The listener also fires for setChecked calls in code that change the state, such as in
        // selectFormatView, so those send a command too.
        switchFormatEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                formatEnable.set(formatSelect, b);
                setFormatEnable();
                ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
            }
        });

    }

    void initFormatSelectList(View view) {
        // Wires eight tabs and their frames to format indices 0..7; setFormatSize walks all eight
        // entries, though it never shows more than four.
        formatSelectList = new ArrayList<>();
        formatFrameList = new ArrayList<>();

        // This local TextView named formatSelect hides the int field of the same name; the field
        // is not changed here.
        TextView formatSelect = view.findViewById(R.id.formatNum1);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(0);
            }
        });
        formatSelectList.add(formatSelect);
        FrameLayout frameLayout = view.findViewById(R.id.formatNum1Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum2);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(1);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum2Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum3);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(2);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum3Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum4);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(3);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum4Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum5);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(4);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum5Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum6);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(5);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum6Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum7);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(6);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum7Frame);
        formatFrameList.add(frameLayout);

        formatSelect = view.findViewById(R.id.formatNum8);
        formatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFormatView(7);
            }
        });
        formatSelectList.add(formatSelect);
        frameLayout = view.findViewById(R.id.formatNum8Frame);
        formatFrameList.add(frameLayout);

        setFormatSize(formatSize);
    }

    void selectFormatView(int select) {
        // formatSelect is set first because the row rebinding, setDigit and the switch below all
        // read it.
        formatSelect = select;
        for (int i = 0; i < formatSelectList.size(); i++) {
            if (select == i) {
                formatSelectList.get(i).setBackgroundColor(getResources().getColor(R.color.colorBorder, null));
                formatSelectList.get(i).setTextColor(getResources().getColor(R.color.colorBlack, null));
            } else {
                formatSelectList.get(i).setBackgroundColor(getResources().getColor(R.color.colorBaseBackGround, null));
                formatSelectList.get(i).setTextColor(getResources().getColor(R.color.colorWhite, null));
            }
        }
        // Rows are rebound to the chosen format; set() needs charSettingLayoutList to hold 30
        // entries already, which loadFormatCharLists provides.
        for(int i = 1; i < 31; i++) {
            CharSettingLayout csl = viewFragment.findViewById(getLayoutId(i));
            csl.setDigitIndex(i);
            csl.setCharList(formatCharList.get(formatSelect).get(i - 1));
            csl.setCharSettingLayoutListener(this);
            csl.setFormatIndex(formatSelect);
            charSettingLayoutList.set(i - 1, csl);
        }
        setDigit(digitList.get(formatSelect));
        // When the chosen format's enable state differs from the switch, this fires the switch
        // listener and sends another command.
        switchFormatEnable.setChecked(formatEnable.get(select));

        // The input and scan button listeners are registered again on every selection, each
        // replacing the one set before.
        buttonInputSetting = viewFragment.findViewById(R.id.buttonInputSetting);
        buttonInputSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                //inflaterを用いてレイアウトを読み込み
                View layout = inflater.inflate(R.layout.dialog_input_setting_keyboard, null, false);
                TextView textViewInputData = layout.findViewById(R.id.textView_inputData);
                TextView textViewInputDigit = layout.findViewById(R.id.textViewInputDigit);
                final TextView textViewInputErrorMessage = layout.findViewById(R.id.textViewInputErrorMessage);
                final List<InputKeyboardKeyLayout> InputKeyboardKeyLayoutList = new ArrayList<>();
                // A fresh CharList serves only as the key catalogue: each entry's id names a key
                // view in the dialog layout and its value is that key's character.
                CharList charList = new CharList(0, 1);
                for (int i = 0; i < charList.getCharLists().size(); i++) {
                    final InputKeyboardKeyLayout keyboardKeyLayout = layout.findViewById(charList.getCharLists().get(i).id);
                    keyboardKeyLayout.setChar(charList.getCharLists().get(i).value);
                    keyboardKeyLayout.setView();
                    InputKeyboardKeyLayout.InputKeyboardKeyLayoutListener listener = new InputKeyboardKeyLayout.InputKeyboardKeyLayoutListener() {
                        @Override
                        public void onClick(char keyChar) {
                            // スペースキーは一文字削除
                            if (keyChar == ' ') {
                                if (textViewInputData.getText().toString().length() != 0) {
                                    CharSequence cs = textViewInputData.getText();
                                    cs = cs.subSequence(0, cs.length() - 1);
                                    textViewInputData.setText(cs);
                                }
                            } else {
                                textViewInputData.append(keyChar + "");
                            }
                            // The counter shows the current length; 2..30 characters is the
                            // accepted range and is drawn in the normal colour, anything else in
                            // the error colour.
                            textViewInputDigit.setText(textViewInputData.length() + "桁");
                            if (2 <= textViewInputData.length() && 30 >= textViewInputData.length()) {
                                textViewInputDigit.setTextColor(getResources().getColor(R.color.colorDisableOcrKeyChar, null));
                            } else {
                                textViewInputDigit.setTextColor(getResources().getColor(R.color.colorError, null));
                            }
                        }
                    };
                    keyboardKeyLayout.setInputKeyboardKeyLayoutListener(listener);
                    InputKeyboardKeyLayoutList.add(keyboardKeyLayout);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(layout);
                builder.setTitle("入力で設定");
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("CANCEL", null);
                final AlertDialog alertDialog = builder.create();
                WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                // The dialog is anchored to the bottom of the screen.
                layoutParams.gravity = Gravity.BOTTOM;
                alertDialog.getWindow().setAttributes(layoutParams);
                alertDialog.show();

                // OK accepts 2..30 characters and applies them through setSettingsToString;
                // outside that range the dialog stays open and only the error message changes
                // colour.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (2 <= textViewInputData.length() && 30 >= textViewInputData.length()) {
                            setSettingsToString(textViewInputData.getText().toString());
                            alertDialog.dismiss();
                        } else {
                            textViewInputErrorMessage.setTextColor(getResources().getColor(R.color.colorError, null));
                        }
                    }
                });
            }
        });
        buttonScanSetting = viewFragment.findViewById(R.id.buttonScanSetting);

        buttonScanSetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On press, unless a capture is already running, the selected format becomes the
                // only enabled one among the shown formats, its settings reset to any-length
                // defaults and the host is told to start scanning; the flag lets onReadData or
                // onTimeout finish the capture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!scanSettingsFlag) {
                        for (int i = 0; i < formatSize; i++) {
                            if (i == formatSelect) {
                                formatEnable.set(i, true);
                                switchFormatEnable.setChecked(true);
                            } else {
                                formatEnable.set(i, false);
                            }
                        }
                        scanSettingsFlag = true;
                        setFormatEnable();
                        // Runs after the flag is set, so this call's final command goes out
                        // through the four-argument overload with scanSettingsFlag true.
                        setSettingsToString("");
                        ocr3Listener.onScan(true);
                    }
                }
                // Release tells the host to stop even when the press started no capture. Returning
                // false leaves the event unconsumed for the button's own handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ocr3Listener.onScan(false);
                }
                return false;
            }
        });

        setFormatEnable();
    }

    void setFormatEnable() {
        // Colours the frame of each of the four formats by its enable flag; frames 5..8 are not
        // touched.
        for (int i = 0; i < formatEnable.size(); i++) {
            if (formatEnable.get(i)) {
                formatFrameList.get(i).
                        setBackgroundColor(getResources()
                                .getColor(R.color.colorEnableOcrKeyChar, null));
            } else {
                formatFrameList.get(i).
                        setBackgroundColor(getResources()
                                .getColor(R.color.colorBorder, null));
            }
        }
    }

    public void setFormatSize(int size) {
        // Shows the first size tabs of the eight and hides the rest; sizes above 4 are capped, so
        // 6 shows four.
        if (4 < size) {
            size = 4;
        }
        formatSize = size;
        for (int i = 0; i < 8; i++) {
            if (i < size) {
                formatSelectList.get(i).setVisibility(View.VISIBLE);
                formatFrameList.get(i).setVisibility(View.VISIBLE);
            } else {
                formatSelectList.get(i).setVisibility(View.GONE);
                formatFrameList.get(i).setVisibility(View.GONE);
            }
        }
    }

    void setDigit(int digit) {
        // Rows up to digit are enabled and the rest disabled, except that digit 1 (任意) keeps rows
        // 1..10 enabled. Digit 5 enables rows 1..5; digit 1 enables rows 1..10.
        for (int i = 30; i > 0; i--) {
            CharSettingLayout csl = charSettingLayoutList.get(i - 1);
            if (digit < i) {
                if (digit == 1 && i < 11) {
                    csl.setEnable(true);
                } else {
                    csl.setEnable(false);
                }
            } else {
                csl.setEnable(true);
            }
        }

        LinearLayout linearLayout21_30 = viewFragment.findViewById(R.id.linearLayout_charSetting21_30);
        LinearLayout linearLayout11_20 = viewFragment.findViewById(R.id.linearLayout_charSetting11_20);
        // The row groups 11..20 and 21..30 are shown only once the digit count reaches 11 and 21;
        // digit 15 shows rows 1..20 with 16..20 disabled.
        if (digit < 21) {
            linearLayout21_30.setVisibility(View.GONE);
        } else {
            linearLayout21_30.setVisibility(View.VISIBLE);
        }
        if (digit < 11) {
            linearLayout11_20.setVisibility(View.GONE);
        } else {
            linearLayout11_20.setVisibility(View.VISIBLE);
        }

        // The count is stored for formatSelect, so the caller must have chosen the format first.
        digitList.set(formatSelect, digit);
        TextView textViewDigit = viewFragment.findViewById(R.id.textViewDigitNum);
        if (digitList.get(formatSelect) == 1) {
            textViewDigit.setText("任意" + " ▼");
        } else {
            textViewDigit.setText(digitList.get(formatSelect) + "▼");
        }

        // Each call regenerates the command and, through generateCommand, saves all state.
        ocr3Listener.onSendCommand_ocr3Listener(generateCommand(),enableCodeCenterRead, disableOnlyOcr);
    }

    void setEnableCharSettings(boolean enableOcrCenterRead, boolean enableCodeCenterRead, boolean disableOnlyOcr, boolean enableDotChar, boolean enableReverse180, boolean enableReverseBlackWhite) {
        // Overwrites all six read options and sends the command built from them.
        this.enableOcrCenterRead = enableOcrCenterRead;
        this.enableCodeCenterRead = enableCodeCenterRead;
        this.disableOnlyOcr = disableOnlyOcr;
        this.enableDotChar = enableDotChar;
        this.enableReverse180 = enableReverse180;
        this.enableReverseBlackWhite = enableReverseBlackWhite;

        ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
    }

    String generateCommand() {
        // Emits a fixed prefix, then for each enabled format among the first formatSize: its
        // header token, option tokens, a smart-reading line, a character_list with one quoted
        // string per position up to the digit count, and a fixed_length line when the count is not
        // 1. Trailing lines turn off area search when code centre reading is off and turn on
        // single slot mode when several formats are enabled including format 1. It also saves all
        // state, so generating a command persists the settings.
        String command = "";

        command += "[DPO";
        // This local formatSize counts enabled formats and hides the field, which is why the loop
        // bound is written this.formatSize.
        int formatSize = 0;
        for (int i = 0; i < this.formatSize; i++) {
            if (formatEnable.get(i)) {
                formatSize++;
                // Format numbers in the text are 1-based, e.g. index 0 becomes [DPHQ0Q1 and
                // ocrg2_1.
                command += "[DPHQ0Q" + (i + 1);
                // The option tokens are repeated for every enabled format with that format's
                // number; the black-and-white token is written only when reversal is disabled.
                if (enableDotChar) {
                    command += "[DPQQ0Q1Q0Q" + (i + 1);
                }
                if (enableReverse180) {
                    command += "[DPQQ1Q2Q0Q" + (i + 1);
                }
                if (!enableReverseBlackWhite) {
                    command += "[DPQQ2Q0Q0Q" + (i + 1);
                }
                command += "\r" +
                        "set\"code/ocrg2/ocrg2_" + (i + 1) + "/enable_smart_reading\":true\r";
                command += "\r" +
                        "set\"code/ocrg2/ocrg2_" + (i + 1) + "\":" +
                        "{\"character_list\":[";
                // Within a position the enabled characters of entries 0..25, 26..35 and 36..53 are
                // appended in index order; positions are comma separated with no comma after the
                // last, so a two-digit format allowing x and yz gives ["x","yz"].
                for (int j = 0; j < digitList.get(i); j++) {
                    command += "\"";
                    for (int k = 0; k < 26; k++) {
                        CharList.CharEnable ce = formatCharList.get(i).get(j).getCharLists().get(k);
                        if (ce.enable) {
                            command += ce.value;
                        }
                    }
                    for (int k = 26; k < 36; k++) {
                        CharList.CharEnable ce = formatCharList.get(i).get(j).getCharLists().get(k);
                        if (ce.enable) {
                            command += ce.value;
                        }
                    }
                    for (int k = 36; k < 54; k++) {
                        CharList.CharEnable ce = formatCharList.get(i).get(j).getCharLists().get(k);
                        if (ce.enable) {
                            // A backslash is written as the four-character text \xE5, which
                            // redrawUiToCommand maps back.
                            if (ce.value == '\\') {
                                command += "\\xE5";
                            } else {
                                command += ce.value;
                            }
                        }
                    }

                    command += "\"";
                    if (digitList.get(i) - 1 != j) {
                        command += ",";
                    }
                }
                command += "]}\r";
                // Digit 1 means any length and gets no fixed_length line; digit 8 gives a
                // fixed_length line holding [8].
                if (digitList.get(i) != 1) {
                    command += "set\"fixed_length/ocrg2_" + (i + 1) + "\":" +
                            "{\"fix\":[" + digitList.get(i) + "]}\r";
                }
            }
        }
        if (!enableCodeCenterRead) {
            command += "\r" +
                    "set\"code/ocrg2/search/area/enable\":false\r";
        }
        // Needs at least two enabled formats with format 1 among them; [DPHQ0Q1 appears only for
        // format 1 because formats run 1..4.
        if (1 < formatSize) {
            if (command.contains("[DPHQ0Q1")) {
                command += "\r" +
                        "set\"code/ocrg2/enable_single_slot_mode\":true\r";
            }
        }
        saveFormatCharLists();
        return command;
    }

    public void redrawUiToCommand(ScannerSettings setting) {
        // Rebuilds state and UI from a command generateCommand produced: all four formats are
        // reset, then each [DPHQ0Q<n> section found restores that format's positions, digit count
        // and enable flag, while the barcode enables and the central-reading option of the
        // settings set the two code flags.
        String command = setting.readOption.decodeCommand;

        Log.d("TEST", "command" + command);

        for(int i = 0; i < 4; i++){
            // Each format is made current in turn so setDigit(1) resets its digit count; every
            // such call also sends and saves a command.
            formatSelect = i;
            setDigit(1);
            for(int j = 0; j < 30; j++){
                formatCharList.get(formatSelect).get(j).setDefault();
            }
            formatEnable.set(i, false);
        }
        formatSelect = 0;

        // The option tokens are searched anywhere in the command, so one occurrence for any format
        // turns the option on for all formats.
        enableDotChar = command.contains("[DPQQ0Q1");
        enableReverse180 = command.contains("[DPQQ1Q2");
        enableReverseBlackWhite = !command.contains("[DPQQ2Q0");

        // Ends as the highest format number present, so a command holding formats 1 and 3 shows
        // three tabs.
        int formatSize = 1;

        for (int i = 0; i < 4; i++) {
            if(command.contains("[DPHQ0Q" + (i + 1))){
                int dphIndex = command.indexOf("[DPHQ0Q" + (i + 1));
                int cListIndex = command.indexOf("character_list",dphIndex);
                // Takes the text between the first "[" after "character_list" and the "]}\r" that
                // ends the array, which is the array body. It is then split into one entry per
                // position.
                int listStart = command.indexOf("[",cListIndex);
                int listEnd = command.indexOf("]}\r",cListIndex);
                String str = command.substring(listStart + 1, listEnd);
                String[] charList = str.split(",");
                // A single entry leaves the digit count at 1 (任意); n entries set it to n, e.g.
                // ["a","b","c"] gives 3.
                if (charList.length != 1) {
                    digitList.set(i, charList.length);
                }
                formatEnable.set(i, true);

                for (int j = 0; j < charList.length; j++) {
                    String eachCharList = charList[j];
                    // Quotes are stripped and \xE5 turned back into a backslash; the position then
                    // keeps exactly the characters listed, each located through
                    // EnumCharList.charOf.
                    eachCharList = eachCharList.replace("\"", "");
                    eachCharList = eachCharList.replace("\\xE5", "\\");
                    char[] chars = eachCharList.toCharArray();

                    for (int k = 0; k < 54; k++) {
                        formatCharList.get(i).get(j).getCharLists().get(k).enable = false;
                    }

                    for (int k = 0; k < chars.length; k++) {
                        EnumCharList enumCharList = EnumCharList.charOf(chars[k]);
                        formatCharList.get(i).get(j).getCharLists().get(enumCharList.index).enable = true;
                    }
                }
                formatSize = i + 1;
            }
        }

        // Any enabled barcode symbology sets disableOnlyOcr true; with all of them off it is
        // false.
        if (!setting.codeOption.code39.enabled
                && !setting.codeOption.industrial2of5.enabled
                && !setting.codeOption.matrix2of5.enabled
                && !setting.codeOption.interleaved2of5.enabled
                && !setting.codeOption.codabar.enabled
                && !setting.codeOption.code93.enabled
                && !setting.codeOption.code128.enabled
                && !setting.codeOption.upcA.enabled
                && !setting.codeOption.upcE.enabled
                && !setting.codeOption.ean13.enabled
                && !setting.codeOption.ean8.enabled
                && !setting.codeOption.msiPlessey.enabled
                && !setting.codeOption.pdf417.enabled
                && !setting.codeOption.dataMatrix.enabled
                && !setting.codeOption.maxiCode.enabled
                && !setting.codeOption.trioptic.enabled
                && !setting.codeOption.microPdf417.enabled
                && !setting.codeOption.qrCode.enabled
                && !setting.codeOption.aztec.enabled
                && !setting.codeOption.aztec.aztecRuneEnabled
                && !setting.codeOption.planet.enabled
                && !setting.codeOption.postnet.enabled
                && !setting.codeOption.mailMark4StatePostal.enabled
                && !setting.codeOption.intelligentMailBarcode.enabled
                && !setting.codeOption.ukPostal.enabled
                && !setting.codeOption.australianPostal.enabled
                && !setting.codeOption.netherlandsKixCode.enabled
                && !setting.codeOption.japanesePostal.enabled
                && !setting.codeOption.microQr.enabled
                && !setting.codeOption.koreanPostalAuthority.enabled
                && !setting.codeOption.code11.enabled
                && !setting.codeOption.sCode.enabled
                && !setting.codeOption.chinesePostMatrix2of5.enabled
                && !setting.codeOption.iata.enabled
                && !setting.codeOption.telepen.enabled
                && !setting.codeOption.ukPlessey.enabled
                && !setting.codeOption.codaBlockF.enabled
                && !setting.codeOption.chineseSensibleCode.enabled
                && !setting.codeOption.dotCode.enabled
                && !setting.codeOption.gs1Databar.enabled
                && !setting.codeOption.gs1Databar.limitedCodeEnabled
                && !setting.codeOption.gs1Databar.expandedCodeEnabled
                && !setting.codeOption.gs1Composite.gs1CompositeEnabled
                && !setting.codeOption.gs1Composite.eanUpaCompositeEnabled){
            disableOnlyOcr = false;
            Log.d("TEST","code disable");
        }else{
            Log.d("TEST","code enable");
            disableOnlyOcr = true;
        }

        // Only an explicit DISABLE turns code centre reading off.
        if (setting.readOption.centralReading == ReadOption.CentralReading.DISABLE){
            enableCodeCenterRead = false;
        }else{
            enableCodeCenterRead = true;
        }

        setFormatSize(formatSize);

        setFormatEnable();

        selectFormatView(0);

        setDigit(digitList.get(formatSelect));

        // The host is told to save only after state and UI have been rebuilt.
        ocr3Listener.onSaveCommand();
    }

    void setSettingsToString(String str) {
        // Turns a sample string into settings for the selected format; it must be at most 30
        // characters, the number of positions. An empty string restores any-length defaults for
        // all 30 positions and rebinds rows 1..10, the ones setDigit(1) leaves enabled.
        if (str.equals("")) {
            setDigit(1);
            for (int j = 0; j < 30; j++) {
                formatCharList.get(formatSelect).get(j).setDefault();
            }


            for(int j = 0; j < 10; j++){
                CharSettingLayout csl = charSettingLayoutList.get(j);
                csl.setCharList(formatCharList.get(formatSelect).get(j));
            }
        } else {
            char[] splitChar = str.toCharArray();
            // Otherwise the digit count becomes the string length and each position is derived
            // from its character.
            setDigit(splitChar.length);
            for (int i = 0; i < splitChar.length; i++) {
                // A character found among entries 0..25 enables that whole group and one found
                // among 26..35 enables that whole group, while entries from 36 on enable only the
                // exact match. A sample whose first character is in 0..25 and second in 26..35
                // gives position 1 all of 0..25 and position 2 all of 26..35.
                boolean enableAlp = false;
                for(int j = 0; j < 26; j++){
                    CharList.CharEnable ce = formatCharList.get(formatSelect).get(i).charLists.get(j);
                    if(ce.value == splitChar[i]){
                        enableAlp = true;
                    }
                }
                for (int k = 0; k < 26; k++) {
                    CharList.CharEnable ce = formatCharList.get(formatSelect).get(i).charLists.get(k);
                    ce.enable = enableAlp;
                }
                boolean enableNum = false;
                for(int j = 26; j < 36; j++){
                    CharList.CharEnable ce = formatCharList.get(formatSelect).get(i).charLists.get(j);
                    if(ce.value == splitChar[i]){
                        enableNum = true;
                    }
                }
                for (int k = 26; k < 36; k++) {
                    CharList.CharEnable ce = formatCharList.get(formatSelect).get(i).charLists.get(k);
                    ce.enable = enableNum;
                }
                for (int k = 36; k < formatCharList.get(formatSelect).get(i).charLists.size(); k++) {
                    if(formatCharList.get(formatSelect).get(i).charLists.get(k).value == splitChar[i]){
                        formatCharList.get(formatSelect).get(i).charLists.get(k).enable = true;
                    }else{
                        formatCharList.get(formatSelect).get(i).charLists.get(k).enable = false;
                    }
                }
                // '¥' also enables entry 52, and '?' restores that position's defaults, overriding
                // what was set above.
                if(splitChar[i] == '¥'){
                    formatCharList.get(formatSelect).get(i).charLists.get(52).enable = true;
                }
                if(splitChar[i] == '?'){
                    formatCharList.get(formatSelect).get(i).setDefault();
                }
                CharSettingLayout csl = charSettingLayoutList.get(i);
                csl.setCharList(formatCharList.get(formatSelect).get(i));
            }
        }

        // During a capture the four-argument overload passes scanSettingsFlag true to the host.
        if(scanSettingsFlag){
            ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr, true);
        }else{
            ocr3Listener.onSendCommand_ocr3Listener(generateCommand(), enableCodeCenterRead, disableOnlyOcr);
        }
    }

    private void showToast(String text) {
        // Cancels the previous toast so a new alert replaces it instead of waiting behind it.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Host side: receives generated commands (the three-argument form normally, the four-argument
     * form with true during a capture), scan start and stop from the scan button, a save request
     * after redrawUiToCommand, and resume notices.
     */
    public interface Ocr3Listener {
        void onInitSetting_ocr3Listener(boolean load);

        void onSendCommand_ocr3Listener(String command);

        void onSendCommand_ocr3Listener(String command, boolean enableCodeCenterRead, boolean disableOnlyOcr);

        void onSendCommand_ocr3Listener(String command, boolean enableCodeCenterRead, boolean disableOnlyOcr, boolean scanSettingsFlag);

        void onSaveCommand();

        void onScan(boolean b);

        void onResume__ocr3Listener();
    }

    public void setOcr3Listener(Ocr3Listener ocr3Listener) {
        // Must be called before the view is created, since onViewCreated already sends a command
        // through this listener.
        this.ocr3Listener = ocr3Listener;
    }

}
