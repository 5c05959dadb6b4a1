/*
 * Shows the result of each expiry-date scan and lets the user edit the date-reading settings
 * through a set of option dialogs. On a scan, onReadData raises a toast for each warning flag,
 * strips the timing prefix from the JSON payload, and parses it when it holds an OCR region. It
 * then shows a trimmed or placeholder image and one pooled character view per result character. On
 * the settings side, onViewCreated loads the stored settings, sends them to the listener, binds
 * touch handlers to six rows and colours each row by whether it differs from the default. The live
 * expiryDateSettings object is shared by the dialogs, redrawView and saveSettings, and confirming
 * a dialog saves, redraws and re-sends it. The listener must be set before the view is created or
 * resumed, because both paths call it without a null check. The remaining helpers crop, rotate and
 * outline four-corner regions on bitmaps.
 */
package com.eltevio.opticonscan.Ocr3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltevio.opticonscan.R;
import com.eltevio.scannersdk.scanner.BarcodeEventListener;
import com.eltevio.scannersdk.scanner.ReadData;
import com.eltevio.scannersdk.scanner.ReadDataExtra;
import com.eltevio.scannersdk.scanner.Scanner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives scanner events as a BarcodeEventListener and reports setting changes to the host
 * through ExpiryDateListener.
 */
public class ExpiryDateFragment  extends Fragment implements BarcodeEventListener {
    /**
     * Log tag used by most of the log calls in this class; a few calls pass their own literal
     * tags.
     */
    final String TAG = "ExpiryDateFragment";

    /**
     * Root view inflated in onCreateView; every findViewById lookup in onReadData, initSettingView
     * and redrawView goes through it, so those methods require the view to exist.
     */
    View viewFragment;
    /**
     * The six settings rows are bound in initSettingView. redrawView recolours them, so
     * initSettingView must run before it.
     */
    LinearLayout linearLayoutTargetSeparator;
    LinearLayout linearLayoutOrdering;
    LinearLayout linearLayoutOmit;
    LinearLayout linearLayoutDateRange;
    LinearLayout linearLayoutReadOption;
    LinearLayout linearLayoutOutputFormat;
    /**
     * The most recently shown settings dialog. The button handlers of the omit-row and date-range
     * dialogs dismiss through this field after validating their input.
     */
    AlertDialog dialog;
    /**
     * Starts as a blank toast so that showToast always has something to cancel; showToast then
     * replaces it with each message toast.
     */
    Toast toast;

    /**
     * Pool of 64 reusable character views built once in onCreate. onReadData rebinds the first
     * ones for each scan instead of creating new views.
     */
    List<LayoutOneChar> layoutOneCharList;
    /**
     * Parsed form of the last scan that contained an OCR region; addDecodeAreaOneChar reads its
     * charPoints, so it may only run after such a scan.
     */
    JsonParseData jsonParseData;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Live settings object. Dialog taps, loadSettings, saveSettings and redrawView all read or
     * write through this field, and loadSettings or setExpiryDateSettings may swap in a new
     * object.
     */
    public ExpiryDateSettings expiryDateSettings;

    private String mParam1;
    private String mParam2;

    /**
     * JSON text of the last scan with its timing prefix removed.
     */
    String readDataText;
    private ExpiryDateListener expiryDateListener;

    /**
     * Callbacks to the host. The fragment calls onResume_expiryDateListener on every resume and
     * onSendSettings_expiryDateListener after settings are loaded or confirmed in a dialog.
     */
    public interface ExpiryDateListener {
        public void onInitSetting_expiryDateListener();

        public void onResume_expiryDateListener();

        public void onSendCommand_expiryDateListener(String command);

        public void onSendSettings_expiryDateListener(ExpiryDateSettings expiryDateSettings);
    }

    public ExpiryDateFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both parameters in the argument bundle; onCreate reads them back into mParam1 and
     * mParam2, so they survive the fragment being re-created.
     */
    public static ExpiryDateFragment newInstance(String param1, String param2) {
        ExpiryDateFragment fragment = new ExpiryDateFragment();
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
        // Builds the 64 character views ahead of time with the activity as context; onReadData
        // fills at most 60 of them.
        layoutOneCharList = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            layoutOneCharList.add(new LayoutOneChar(this.getActivity()));
        }

        expiryDateSettings = new ExpiryDateSettings();
        // Creates a placeholder toast with the application context so the first showToast call has
        // a non-null toast to cancel.
        toast = new Toast(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_expiry_date, container, false);
        return viewFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super because the settings rows must be found in the freshly inflated view,
        // and the current settings must reach the host as soon as the view exists.
        initExpiryDateSettings();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // Lets the host react on every resume. This throws if setExpiryDateListener was never
        // called.
        expiryDateListener.onResume_expiryDateListener();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

    }

    public void setExpiryDateListener(ExpiryDateListener expiryDateListener) {
        this.expiryDateListener = expiryDateListener;
    }

    /**
     * Handles one decode result in five steps: warning toasts, timing split, an early exit when
     * there is no image, choice of display text and image, and rebuilding the character row. The
     * warning toast appears even when the method returns early for a missing image.
     */
    public void onReadData(ReadData readData, Scanner scanner) {
        Log.d(TAG, "onReadData:" + readData.getText());
        Log.d(TAG, "onReadData:length:" + readData.getRawData().length);
        Log.d(TAG, "onReadData:codeId:" + readData.getCodeID());

        // The extra data carries the four corner points of the decoded symbol, the warning flags,
        // the JSON payload and the images. Corners are logged in the order 0 to 3.
        ReadDataExtra readDataExtra = scanner.getReadDataExtra();
        Log.d(TAG, "onReadData:Area:"
                + readDataExtra.getSymbolAreaX()[0] + "," + readDataExtra.getSymbolAreaY()[0] + "\n"
                + readDataExtra.getSymbolAreaX()[1] + "," + readDataExtra.getSymbolAreaY()[1] + "\n"
                + readDataExtra.getSymbolAreaX()[2] + "," + readDataExtra.getSymbolAreaY()[2] + "\n"
                + readDataExtra.getSymbolAreaX()[3] + "," + readDataExtra.getSymbolAreaY()[3] + "\n");
        // Each raised flag adds one line to the message, so several warnings are shown together in
        // a single toast.
        String errorMessage = "";
        if (readDataExtra.isPossible_misreading()) {
            errorMessage += "\n一致率の低い文字があります";
        }
        if (readDataExtra.isPossible_shortened_reading()) {
            errorMessage += "\n短縮読みの可能性があります";
        }
        if (readDataExtra.isUnclear_image()) {
            errorMessage += "\n画像が不鮮明です";
        }
        if (readDataExtra.isHalation()) {
            errorMessage += "\nハレーションを検出しました";
        }
        if (readDataExtra.isImbalance_text()) {
            errorMessage += "\n文字の大きさが不揃いです";
        }
        // A toast is shown only when at least one flag was raised.
        if (!errorMessage.equals("")) {
            showToast("アラート内容:" + errorMessage);
        }

        String readTime = "";
        // The payload may begin with a read time such as "123[ms]{...}". This block then sets
        // readTime to "123", removes "123[ms]" and leaves "{...}" to be parsed.
        readDataText = readDataExtra.getJsonData();
        if (readDataText.contains("[ms]")) {
            int msIndex = readDataText.indexOf("[ms]");
            readTime = readDataText.substring(0, msIndex);
            readDataText = readDataText.replace(readTime + "[ms]", "");
        }

        // Without a bitmap in the extra data, the character row and trimmed image from the
        // previous scan stay on screen.
        if (readDataExtra.getBitmapImage() == null) {
            return;
        }

        String ansText = "";
        // An "ocr_region" key marks an OCR result. Its formatted output and trimmed image are
        // shown. Any other result, such as a barcode, shows the decoded text with a placeholder
        // picture.
        if (readDataText.indexOf("ocr_region") != -1) {
            jsonParseData = new JsonParseData(readDataText);
            ansText = jsonParseData.outputData;
            Log.e("readData", jsonParseData.readData);
            Log.e("outputData", jsonParseData.outputData);

            ImageView imageViewTrimming = viewFragment.findViewById(R.id.imageViewTrimming);
            imageViewTrimming.setImageBitmap(readDataExtra.getTrimImageBmp());
            imageViewTrimming.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            ansText = readData.getText();
            ImageView imageViewTrimming = viewFragment.findViewById(R.id.imageViewTrimming);
            imageViewTrimming.setImageResource(R.drawable.decode_not_ocr_jp);
            imageViewTrimming.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        LinearLayout linearLayout = viewFragment.findViewById(R.id.linearLayoutReadData);
        // Pooled character views may still be attached from the previous scan. Removing them first
        // keeps each one from being added to the same parent twice.
        linearLayout.removeAllViews();

        char[] readDataSplit = ansText.toCharArray();

        HorizontalScrollView scrollView = viewFragment.findViewById(R.id.scrollView);
        // Resets the scroll view to wrap its content, so the row resizes to the new character
        // count.
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        scrollView.setLayoutParams(linearParams);

        int textSize = 36;
        // Shows at most 60 characters. For example, a 75-character result fills views 0 to 59, and
        // the rest are dropped.
        for (int i = 0; i < ((60 < readDataSplit.length) ? 60 : readDataSplit.length); i++) {
            layoutOneCharList.get(i).setDefaultValue(readDataSplit[i] + "");
            layoutOneCharList.get(i).setTextSize(textSize);
            // Resets every reused view to index 0 so no state from a previous scan carries over.
            layoutOneCharList.get(i).setIndex(0);
            linearLayout.addView(layoutOneCharList.get(i).getView());
        }

        // The read time is shown only when the payload carried the "[ms]" prefix.
        if (!readTime.equals("")) {
            Toast.makeText(getActivity(), "Read Time:" + readTime, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeout() {
        Log.d(TAG, "onTimeout");
    }

    @Override
    public void onDecodeStart() {
        Log.d(TAG, "onDecodeStart");
    }

    @Override
    public void onDecodeStop() {
        Log.d(TAG, "onDecodeStop");
    }

    @Override
    public void onConnect() {
        Log.d(TAG, "onConnect");
    }

    @Override
    public void onDisconnect() {
        Log.d(TAG, "onDisconnect");
    }

    @Override
    public void onImageData(Bitmap bitmap, byte[] imageData, int partialNumber) {
        Log.d(TAG, "onImageData");
    }

    /**
     * Builds a bitmap from raw scanner bytes. Format 0 is a fixed 1280x800 frame of two bytes per
     * pixel. Formats 1 and 3 go through BitmapFactory. Any other format returns null.
     */
    Bitmap createBitmap_original(int imageFormat, byte[] bytes) {
        Log.e("start", "start");
        Bitmap bmp = null;
        switch (imageFormat) {
            case 0:
                int imageWidth = 1280;
                int imageHeight = 800;
                int maxBitmapSize = imageWidth * imageHeight * 4;
                byte[] bmpBuf = new byte[maxBitmapSize];
                int count = 0;
                // Takes every odd-indexed byte as a grey level and writes it to the R, G and B
                // bytes, plus a constant alpha byte. For example, input bytes a,g,a,h become
                // pixels (g,g,g) and (h,h,h). The buffer order matches what copyPixelsFromBuffer
                // expects for ARGB_8888.
                for (int i = 1; i < bytes.length; i += 2) {
                    byte p = bytes[i];
                    bmpBuf[count] = p;
                    bmpBuf[count + 1] = p;
                    bmpBuf[count + 2] = p;
                    bmpBuf[count + 3] = -16;
                    count += 4;
                }
                bmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(ByteBuffer.wrap(bmpBuf));
                break;
            case 1:
            case 3:
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                break;
        }
        Log.e("end", "end");
        return bmp;
    }

    /**
     * Draws the closed outline 0→1→2→3→0 onto the given bitmap in place and returns that same
     * bitmap. Canvas needs a mutable bitmap, and errorFlag switches the stroke to the error
     * colour.
     */
    Bitmap drawLineSquare(Bitmap bitmap, int[] pointX, int[] pointY, int lineWidth, boolean errorFlag) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(getActivity().getColor(R.color.colorBorderImage));
        if (errorFlag) {
            paint.setColor(getActivity().getColor(R.color.colorError));
        }

        Log.d("ExpiryDateFragment", "draw:" + "(" + pointX[0] + "," + pointY[0] + ")" + "(" + pointX[1] + "," + pointY[1] + ")");
        canvas.drawLine(pointX[0], pointY[0], pointX[1], pointY[1], paint);
        canvas.drawLine(pointX[1], pointY[1], pointX[2], pointY[2], paint);
        canvas.drawLine(pointX[2], pointY[2], pointX[3], pointY[3], paint);
        canvas.drawLine(pointX[3], pointY[3], pointX[0], pointY[0], paint);

        return bitmap;
    }

    /**
     * Outlines each character box from the last parsed OCR result with a one-pixel stroke, drawing
     * straight onto the bitmap passed in.
     */
    Bitmap addDecodeAreaOneChar(Bitmap bitmap, ReadDataExtra readDataExtra) {
        for (int number = 0; number < jsonParseData.charPoints.length; number++) {
            int[] pointX = new int[4];
            int[] pointY = new int[4];
            int[] pointXspread = new int[4];
            int[] pointYspread = new int[4];

            // Each charPoints entry holds four corners of x,y pairs, copied here into separate x
            // and y arrays as drawLineSquare expects.
            for (int i = 0; i < 4; i++) {
                pointX[i] = jsonParseData.charPoints[number][i][0];
                pointY[i] = jsonParseData.charPoints[number][i][1];
                pointXspread[i] = jsonParseData.charPoints[number][i][0];
                pointYspread[i] = jsonParseData.charPoints[number][i][1];
            }

            boolean errorFlag = false;
            Log.d("ExpiryDateFragment", "(" + pointX[0] + "," + pointY[0] + ")" + "(" + pointX[1] + "," + pointY[1] + ")" + "(" + pointX[3] + "," + pointY[3] + ")" + "(" + pointX[2] + "," + pointY[2] + ")");

            bitmap = drawLineSquare(bitmap, pointXspread, pointYspread, 1, errorFlag);
        }
        return bitmap;
    }

    /**
     * Estimates the size of a quadrilateral by averaging opposite sides. For corners (0,0),
     * (100,0), (100,40), (0,40), AB and CD are 100 and AD and BC are 40, so the result is 100x40.
     * The casts truncate any fraction.
     */
    ImageSize getDecodeArea(int[] pointX, int[] pointY) {
        double sideAB = Math.sqrt((pointX[1] - pointX[0]) * (pointX[1] - pointX[0]) + (pointY[1] - pointY[0]) * (pointY[1] - pointY[0]));
        double sideCD = Math.sqrt((pointX[2] - pointX[3]) * (pointX[2] - pointX[3]) + (pointY[2] - pointY[3]) * (pointY[2] - pointY[3]));
        double sideAD = Math.sqrt((pointX[3] - pointX[0]) * (pointX[3] - pointX[0]) + (pointY[3] - pointY[0]) * (pointY[3] - pointY[0]));
        double sideBC = Math.sqrt((pointX[2] - pointX[1]) * (pointX[2] - pointX[1]) + (pointY[2] - pointY[1]) * (pointY[2] - pointY[1]));

        int width = (int) ((sideAB + sideCD) / 2.0);
        int height = (int) ((sideAD + sideBC) / 2.0);

        return new ImageSize(width, height);
    }

    /**
     * Rotates about the given pivot. createBitmap with a matrix returns a new bitmap sized to the
     * rotated bounds, with filtering on.
     */
    Bitmap rotateBitmap(Bitmap bitmap, float rotate, int pivotX, int pivotY) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, pivotX, pivotY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Averages the midpoints of the two diagonals, using integer division at each step. For
     * corners (0,0), (100,0), (100,40), (0,40), both midpoints are (50,20), so that is the centre.
     */
    Coordinate calcCenterCoordinate(int[] pointX, int[] pointY) {
        Coordinate coordinateAC = new Coordinate((pointX[0] + pointX[2]) / 2, (pointY[0] + pointY[2]) / 2);
        Coordinate coordinateBD = new Coordinate((pointX[1] + pointX[3]) / 2, (pointY[1] + pointY[3]) / 2);
        int centerX = (coordinateAC.getX() + coordinateBD.getX()) / 2;
        int centerY = (coordinateAC.getY() + coordinateBD.getY()) / 2;
        return new Coordinate(centerX, centerY);
    }

    /**
     * Averages the angles of edges AB and DC and converts radians to degrees. For A=(0,0),
     * B=(100,100), D=(0,40), C=(100,140), both edges are at 45°, so the method returns 45.
     */
    float calcSquareAngle(int[] pointX, int[] pointY) {
        double slopeAB = Math.atan2(pointY[1] - pointY[0], pointX[1] - pointX[0]);
        double slopeCD = Math.atan2(pointY[2] - pointY[3], pointX[2] - pointX[3]);
        double slope = (slopeAB + slopeCD) / 2.0;
        return (float) (180.0 * slope / Math.PI);
    }

    /**
     * Crops the bounding box of the four corners plus a 40-pixel margin, clamped to the bitmap
     * edges.
     */
    Bitmap trimDecodeAreaRough(Bitmap bitmap, int[] pointX, int[] pointY) {
        int trimBound = 40;
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = 0;
        int bottom = 0;
        // The scan starts from the opposite extremes (left at full width, right at 0) so the first
        // corner always sets all four bounds.
        for (int i = 0; i < 4; i++) {
            if (pointX[i] < left) {
                left = pointX[i];
            }
            if (pointY[i] < top) {
                top = pointY[i];
            }
            if (pointX[i] > right) {
                right = pointX[i];
            }
            if (pointY[i] > bottom) {
                bottom = pointY[i];
            }
        }

        // Example on a 1280x800 bitmap: x from 100 to 300 and y from 50 to 120 give left 60, top
        // 10, right 340 and bottom 160, so the crop is 280x150.
        left -= trimBound;
        top -= trimBound;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        right += trimBound;
        bottom += trimBound;
        if (right > bitmap.getWidth()) {
            right = bitmap.getWidth();
        }
        if (bottom > bitmap.getHeight()) {
            bottom = bitmap.getHeight();
        }

        // 画像の切り取り
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Crops a box centred on the bitmap: the decode size plus 20 pixels on each side horizontally
     * and 10 vertically. It assumes the region has already been moved to the centre, for example
     * by rotating about its centre.
     */
    Bitmap trimDecodeArea(Bitmap bitmap, ImageSize decodeImageSize) {
        int trimWidthOption = 40;
        // Example with a 400x200 bitmap and a 100x40 region: left = 200-50-20 = 130 and top =
        // 100-20-10 = 70. The width becomes 140 and the height 60.
        int left = bitmap.getWidth() / 2 - decodeImageSize.getWidth() / 2 - trimWidthOption / 2;
        int top = bitmap.getHeight() / 2 - decodeImageSize.getHeight() / 2 - 10;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        int width = decodeImageSize.getWidth() + trimWidthOption;
        int height = decodeImageSize.getHeight() + 20;
        // Shrinks the box when it runs past the right or bottom edge, which keeps createBitmap
        // inside the source bounds.
        if (left + width > bitmap.getWidth()) {
            width = bitmap.getWidth() - left;
        }
        if (top + height > bitmap.getHeight()) {
            height = bitmap.getHeight() - top;
        }

        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Collapses a visible view vertically toward its top edge over 300 ms, then sets it to GONE. A
     * view that is not visible is left alone.
     */
    private void fadeout(View disappearView) {
        if (disappearView.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setRepeatCount(0);
            // Fill-after holds the collapsed scale until the end listener hides the view.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    disappearView.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            disappearView.startAnimation(scaleAnimation);

        }
    }

    /**
     * Makes the view visible first, because an animation on a hidden view would not be seen. It
     * then grows the view from zero height down from its top edge over 300 ms.
     */
    private void fadein(View appearView) {
        Log.e("fadein", "start");
        appearView.setVisibility(View.VISIBLE);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        appearView.startAnimation(scaleAnimation);

    }

    /**
     * The order matters. The settings are loaded first so the host and the rows see stored values.
     * The rows are then bound, because redrawView recolours them.
     */
    public void initExpiryDateSettings() {
        loadSettings();
        expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
        initSettingView();
        redrawView();
    }

    /**
     * Binds one touch handler to each settings row. Every handler acts on ACTION_UP and returns
     * false, so the touch is not consumed and the row keeps its normal touch handling.
     */
    void initSettingView() {
        linearLayoutTargetSeparator = (LinearLayout) viewFragment.findViewById(R.id.linearLayoutTargetSeparator);
        linearLayoutOrdering = (LinearLayout) viewFragment.findViewById(R.id.linearLayoutOrdering);
        linearLayoutOmit = (LinearLayout) viewFragment.findViewById(R.id.linearLayoutOmit);
        linearLayoutDateRange = (LinearLayout) viewFragment.findViewById(R.id.linearLayoutDateRange);
        linearLayoutReadOption = (LinearLayout) viewFragment.findViewById(R.id.linearLayoutReadOption);
        linearLayoutOutputFormat = (LinearLayout) viewFragment.findViewById(R.id.linearLayoutOutputFormat);

        // The option dialogs below write each tap into the live settings at once. Closing one reads
        // the stored settings back, so CANCEL, back or a touch outside drops those taps, while OK
        // has stored them before it closes.
        final DialogInterface.OnDismissListener onDismissLoadSettings = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                loadSettings();
            }
        };

        // 区切り文字の追加
        linearLayoutTargetSeparator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The checked state is read from the live settings each time, so the dialog
                    // always opens showing the current value.
                    String[] arrayStr = {"20YY年MM月DD日(漢字の年月日)"};
                    boolean[] arrayBoolean = {expiryDateSettings.enableTargetSeparator};

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    alertDialog.setTitle("区切り文字の追加");
                    alertDialog.setMultiChoiceItems(arrayStr, arrayBoolean, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                            switch (which) {
                                case 0:
                                    // Edits apply to the live settings object at once. OK then
                                    // stores and sends them; closing without OK reads them back.
                                    expiryDateSettings.enableTargetSeparator = isChecked;
                                    break;
                                default:
                            }
                        }
                    });
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            redrawView();
                            expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
                        }
                    });
                    alertDialog.setNegativeButton("CANCEL", null);
                    alertDialog.setOnDismissListener(onDismissLoadSettings);
                    dialog = alertDialog.create();
                    dialog.show();
                }
                return false;
            }
        });

        // 年月日の順序
        linearLayoutOrdering.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The order of these labels defines the meaning of ordering. Index 0 to 3 must
                    // match the labels in redrawView.
                    String[] arrayStr = {"20YY MM DD(日本)", "DD MM 20YY(EU)", "MM DD 20YY(USA)", "全ての形式"};

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    alertDialog.setTitle("年月日の順序");
                    // Each selection is written to the live settings straight away. The shared
                    // dismiss listener reloads the stored value when the dialog closes without OK.
                    alertDialog.setSingleChoiceItems(arrayStr, expiryDateSettings.ordering, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            expiryDateSettings.ordering = which;
                        }
                    });
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            redrawView();
                            expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
                        }
                    });
                    alertDialog.setNegativeButton("CANCEL", null);
                    alertDialog.setOnDismissListener(onDismissLoadSettings);
                    dialog = alertDialog.create();
                    dialog.show();
                }
                return false;
            }
        });

        // 日付の省略
        linearLayoutOmit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Index 0 maps to enableFull and index 1 to enableOmit, the same order as the
                    // checked array above.
                    String[] arrayStr = {"20YY MM DD(日あり)", "20YY MM(日なし)"};
                    boolean[] arrayBoolean = {expiryDateSettings.enableFull, expiryDateSettings.enableOmit};

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    alertDialog.setTitle("日付の有無");
                    alertDialog.setMultiChoiceItems(arrayStr, arrayBoolean, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                            switch (which) {
                                case 0:
                                    expiryDateSettings.enableFull = isChecked;
                                    break;
                                case 1:
                                expiryDateSettings.enableOmit = isChecked;
                                    break;
                                default:
                            }
                        }
                    });

                    // The note tells the user that at least one box must stay checked, which the
                    // OK handler below enforces.
                    TextView textViewNote = new TextView(getActivity());
                    textViewNote.setText("※必ずどちらか一方にはチェックを入れてください");
                    textViewNote.setPadding(32,8,32,8);

                    alertDialog.setView(textViewNote);

                    // A null OK listener here, with the real handler attached after show(), lets
                    // the dialog stay open when the check fails. getButton only returns the button
                    // once the dialog has been shown.
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setNegativeButton("CANCEL", null);
                    alertDialog.setOnDismissListener(onDismissLoadSettings);
                    dialog = alertDialog.create();
                    dialog.show();

                    // ダイアログ表示中に登録ボタンのナビゲーションの設定
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With both boxes cleared, OK does nothing and the dialog stays open.
                            // CANCEL or dismissing then restores the stored values through the
                            // reload listener.
                            if (expiryDateSettings.enableFull || expiryDateSettings.enableOmit) {
                                saveSettings();
                                redrawView();
                                expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
                                dialog.dismiss();
                            }
                        }
                    });

                }
                return false;
            }
        });

        // 日付範囲
        linearLayoutDateRange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Dates are edited as eight-digit YYYYMMDD strings, pre-filled from the live
                    // settings.
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View linearLayout = inflater.inflate(R.layout.dialog_date_range, null, false);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    EditText editTextMaxLimit = (EditText) linearLayout.findViewById(R.id.editTextMaxLimit);
                    editTextMaxLimit.setText(expiryDateSettings.limitMaxDate);
                    EditText editTextMinLimit = (EditText) linearLayout.findViewById(R.id.editTextMinLimit);
                    editTextMinLimit.setText(expiryDateSettings.limitMinDate);
                    TextView textViewDescription = (TextView) linearLayout.findViewById(R.id.textViewDescription);

                    alertDialog.setTitle("");

                    // All three buttons are given null here and wired after show(), so OK can keep
                    // the dialog open on bad input. Nothing reaches the settings until OK passes
                    // its checks, so no reload on dismiss is needed.
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setNegativeButton("Close", null);
                    alertDialog.setNeutralButton("RESET", null);
                    alertDialog.setOnDismissListener(null);
                    alertDialog.setView(linearLayout);
                    dialog = alertDialog.create();
                    dialog.show();


                    //ダイアログ表示中に登録ボタンのナビゲーションの設定
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String maxString = editTextMaxLimit.getText().toString();
                            String minString = editTextMinLimit.getText().toString();
                            int maxMonth = 0;
                            int maxDay = 0;
                            int minMonth = 0;
                            int minDay = 0;
                            boolean dateError = false;
                            // Month is taken from characters 4 to 5 and day from characters 6 to
                            // 7. For example, "20251231" gives month 12 and day 31. The year is
                            // not checked.
                            if (maxString.length() == 8 ) {
                                maxMonth = Integer.parseInt(maxString.substring(4, 6));
                                maxDay = Integer.parseInt(maxString.substring(6, 8));
                            }
                            if (minString.length() == 8) {
                                minMonth = Integer.parseInt(minString.substring(4, 6));
                                minDay = Integer.parseInt(minString.substring(6, 8));
                            }
                            // The range checks run only when both strings have eight characters.
                            // Month must lie in 1 to 12 and day in 1 to 31, and the day is not
                            // checked against its month.
                            if(maxString.length() == 8 && minString.length() == 8) {
                                if ((maxMonth <= 0) || (maxMonth >= 13)) {
                                    dateError = true;
                                } else if ((maxDay <= 0) || (maxDay >= 32)) {
                                    dateError = true;
                                } else if ((minMonth <= 0) || (minMonth >= 13)) {
                                    dateError = true;
                                } else if ((minDay <= 0) || (minDay >= 32)) {
                                    dateError = true;
                                }
                            }
                            // A wrong length only turns the existing description red; a bad month
                            // or day also replaces the text. Only input that passes both checks is
                            // stored, saved and sent.
                            if ((maxString.length() != 8) || (minString.length() != 8)) {
                                textViewDescription.setTextColor(getResources().getColor(R.color.colorError, null));
                            } else if(dateError) {
                                textViewDescription.setTextColor(getResources().getColor(R.color.colorError, null));
                                textViewDescription.setText("※8桁で入力してください\n入力された値は日付ではありません");
                            } else {
                                expiryDateSettings.limitMaxDate = maxString;
                                expiryDateSettings.limitMinDate = minString;
                                saveSettings();
                                redrawView();
                                expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
                                dialog.dismiss();
                            }
                        }
                    });
                    //ダイアログ表示中にリセットボタンのナビゲーションの設定
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // RESET only fills the fields with the default range; nothing is
                            // stored until OK is pressed.
                            editTextMaxLimit.setText("20291231");
                            editTextMinLimit.setText("20210101");
                        }
                    });


                }
                return false;
            }
        });

        // 読み取り設定
        linearLayoutReadOption.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Index 0 maps to disableOnlyOcr, 1 to enableReverse180, 2 to enableDotChar
                    // and 3 to enableReverseBlackWhite. The checked array and the switch below
                    // must keep this same order.
                    String[] arrayStr = {"コードの読み取り許可", "180度回転した文字の読取許可", "ドット文字の読取許可", "白黒反転文字の読取許可"};
                    boolean[] arrayBoolean = {expiryDateSettings.disableOnlyOcr, expiryDateSettings.enableReverse180, expiryDateSettings.enableDotChar, expiryDateSettings.enableReverseBlackWhite};

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    alertDialog.setTitle("読取設定");
                    alertDialog.setMultiChoiceItems(arrayStr, arrayBoolean, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                            switch (which) {
                                case 0:
                                    expiryDateSettings.disableOnlyOcr = isChecked;
                                    break;
                                case 1:
                                    expiryDateSettings.enableReverse180 = isChecked;
                                    break;
                                case 2:
                                    expiryDateSettings.enableDotChar = isChecked;
                                    break;
                                case 3:
                                    expiryDateSettings.enableReverseBlackWhite = isChecked;
                                    break;
                                default:
                            }
                        }
                    });
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            redrawView();
                            expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
                        }
                    });
                    alertDialog.setNegativeButton("CANCEL", null);
                    alertDialog.setOnDismissListener(onDismissLoadSettings);
                    dialog = alertDialog.create();
                    dialog.show();
                }
                return false;
            }
        });

        // 出力フォーマット設定
        linearLayoutOutputFormat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View linearLayout = inflater.inflate(R.layout.dialog_output_format, null, false);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    RadioGroup radioGroupOutputFormat = (RadioGroup) linearLayout.findViewById(R.id.radioGroupOutputFormat);
                    ScrollView scrollView = (ScrollView) linearLayout.findViewById(R.id.scrollView);
                    RadioGroup radioGroupSeparator = (RadioGroup) linearLayout.findViewById(R.id.radioGroupSeparator);
                    RadioGroup radioGroupStart20 = (RadioGroup) linearLayout.findViewById(R.id.radioGroupStart20);
                    RadioGroup radioGroupStartMD0 = (RadioGroup) linearLayout.findViewById(R.id.radioGroupStartMD0);

                    // Each array maps a stored settings index to its radio button id. The dialog
                    // uses them in both directions: index to button when it opens and button to
                    // index on OK.
                    int[] radioGroupOutputFormatIds = {R.id.radioButtonSingle, R.id.radioButtonIsoEx, R.id.radioButtonMultiple};
                    int[] radioGroupSeparatorIds = {R.id.radioButtonSeparatorSpace, R.id.radioButtonSeparatorSlash, R.id.radioButtonSeparatorPeriod, R.id.radioButtonSeparatorNone};
                    int[] radioGroupStart20Ids = {R.id.radioButtonStart20Enable, R.id.radioButtonStart20Disable, R.id.radioButtonStart20Both};
                    int[] radioGroupStartMD0Ids = {R.id.radioButtonStartMD0Enable, R.id.radioButtonStartMD0Disable, R.id.radioButtonStartMD0Both};

                    // The listener is attached before the initial check() calls, so opening with
                    // the custom format already selected also shows the extra options.
                    radioGroupOutputFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if( checkedId == radioGroupOutputFormatIds[2]) {
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                scrollView.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The stored indexes select array entries directly: outputFormat 0 to 2,
                    // outputSeparator 0 to 3, start20 0 to 2 and startMD0 0 to 2. A value outside
                    // these ranges throws.
                    radioGroupOutputFormat.check(radioGroupOutputFormatIds[expiryDateSettings.outputFormat]);
                    radioGroupSeparator.check(radioGroupSeparatorIds[expiryDateSettings.outputSeparator]);
                    radioGroupStart20.check(radioGroupStart20Ids[expiryDateSettings.start20]);
                    radioGroupStartMD0.check(radioGroupStartMD0Ids[expiryDateSettings.startMD0]);

                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each loop finds the position of the checked id in its array and
                            // stores that position, so an unchecked group leaves its setting as it
                            // was.
                            int count = 0;
                            for(int id : radioGroupOutputFormatIds) {
                                if (radioGroupOutputFormat.getCheckedRadioButtonId() == id) {
                                    expiryDateSettings.outputFormat = count;
                                }
                                count++;
                            }
                            count = 0;
                            for(int id : radioGroupSeparatorIds) {
                                if (radioGroupSeparator.getCheckedRadioButtonId() == id) {
                                    expiryDateSettings.outputSeparator = count;
                                }
                                count++;
                            }
                            count = 0;
                            for(int id : radioGroupStart20Ids) {
                                if (radioGroupStart20.getCheckedRadioButtonId() == id) {
                                    expiryDateSettings.start20 = count;
                                }
                                count++;
                            }
                            count = 0;
                            for(int id : radioGroupStartMD0Ids) {
                                if (radioGroupStartMD0.getCheckedRadioButtonId() == id) {
                                    expiryDateSettings.startMD0 = count;
                                }
                                count++;
                            }
                            saveSettings();
                            redrawView();
                            expiryDateListener.onSendSettings_expiryDateListener(expiryDateSettings);
                        }
                    });
                    // This dialog has no dismiss listener because it writes the live settings only
                    // in its OK handler.
                    alertDialog.setNegativeButton("CANCEL", null);

                    alertDialog.setView(linearLayout);
                    dialog = alertDialog.create();
                    dialog.show();
                }
                return false;
            }
        });

    }

    /**
     * Builds a two-field date dialog from a separate layout, with buttons that have no actions.
     * The caller must set the view's behaviour and show it.
     */
    private AlertDialog.Builder createDialog_dateRange() {

        LayoutInflater inflater = getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_text, null, false);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        EditText editTextMaxLimit = (EditText) inflate.findViewById(R.id.editTextMaxLimit);
        editTextMaxLimit.setText(expiryDateSettings.limitMaxDate);
        EditText editTextMinLimit = (EditText) inflate.findViewById(R.id.editTextMinLimit);
        editTextMinLimit.setText(expiryDateSettings.limitMinDate);

        DialogInterface.OnClickListener action = null;
        alertDialog.setPositiveButton("OK", action);
        alertDialog.setNegativeButton("Close", action);
        alertDialog.setOnDismissListener(null);
        alertDialog.setView(inflate);

        return alertDialog;
    }

    /**
     * Writes a summary of each setting into its row. A row is coloured white when the setting
     * equals its default and gets the non-default colour otherwise.
     */
    public void redrawView() {
        TextView textViewTargetSeparator = (TextView) viewFragment.findViewById(R.id.textViewTargetSeparator);
        {
            String[] arrayStr = {"20YY年MM月DD日(漢字の年月日)"};
            // The separator row counts as default only when the separator is enabled.
            if (expiryDateSettings.enableTargetSeparator) {
                textViewTargetSeparator.setText(arrayStr[0]);
                textViewTargetSeparator.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                linearLayoutTargetSeparator.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                textViewTargetSeparator.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            } else {
                textViewTargetSeparator.setText("なし");
                textViewTargetSeparator.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                linearLayoutTargetSeparator.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                textViewTargetSeparator.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
            }
        }

        TextView textViewOrdering = (TextView) viewFragment.findViewById(R.id.textViewOrdering);
        TextView textViewOrderingTitle = (TextView) viewFragment.findViewById(R.id.textViewOrderingTitle);
        {
            String[] arrayStr = {"20YY MM DD(日本)", "DD MM 20YY(EU)", "MM DD 20YY(USA)", "全ての形式"};
            // ordering indexes the label array directly, so it must lie in 0 to 3. Only index 0
            // counts as default.
            textViewOrdering.setText(arrayStr[expiryDateSettings.ordering]);
            if (textViewOrdering.getText().toString().equals(arrayStr[0])) {
                textViewOrdering.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                linearLayoutOrdering.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                textViewOrderingTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            } else {
                textViewOrdering.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                linearLayoutOrdering.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                textViewOrderingTitle.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
            }
        }

        TextView textViewOmit = (TextView) viewFragment.findViewById(R.id.textViewOmit);
        TextView textViewOmitTitle = (TextView) viewFragment.findViewById(R.id.textViewOmitTitle);
        {
            // Builds the text from the two flags, adding a comma only when both are set. Only the
            // two-part text, with both enabled, counts as default.
            textViewOmit.setText("");
            if (expiryDateSettings.enableFull) {
                textViewOmit.append("20YY MM DD(日あり)");
            }
            if (expiryDateSettings.enableOmit) {
                if (!textViewOmit.getText().toString().equals("")) {
                    textViewOmit.append(", ");
                }
                textViewOmit.append("20YY MM(日なし)");
            }

            if (textViewOmit.getText().toString().equals("20YY MM DD(日あり), 20YY MM(日なし)")) {
                textViewOmit.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                linearLayoutOmit.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                textViewOmitTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));

            } else {
                textViewOmit.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                linearLayoutOmit.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                textViewOmitTitle.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
            }
        }

        TextView textViewDateRange = (TextView) viewFragment.findViewById(R.id.textViewDateRange);
        TextView textViewDateRangeTitle = (TextView) viewFragment.findViewById(R.id.textViewDateRangeTitle);
        {
            String string = "";

            // A stored date shorter than eight characters is replaced in the live settings, not in
            // storage, so the substrings below never run out of range. For example, "20210101" is
            // shown as "2021/01/01".
            if (expiryDateSettings.limitMinDate.length() < 8) {
                expiryDateSettings.limitMinDate = "20210101";
            }
            if (expiryDateSettings.limitMaxDate.length() < 8) {
                expiryDateSettings.limitMaxDate = "20291231";
            }

            string += expiryDateSettings.limitMinDate.substring(0, 4);
            string += "/";
            string += expiryDateSettings.limitMinDate.substring(4, 6);
            string += "/";
            string += expiryDateSettings.limitMinDate.substring(6, 8);
            string += " ~ ";
            string += expiryDateSettings.limitMaxDate.substring(0, 4);
            string += "/";
            string += expiryDateSettings.limitMaxDate.substring(4, 6);
            string += "/";
            string += expiryDateSettings.limitMaxDate.substring(6, 8);
            textViewDateRange.setText(string);
            // Only the exact range 2021/01/01 ~ 2029/12/31 counts as default. That is the same
            // pair the RESET button fills in.
            if (textViewDateRange.getText().toString().equals("2021/01/01 ~ 2029/12/31")) {
                textViewDateRange.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                linearLayoutDateRange.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                textViewDateRangeTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            } else {
                textViewDateRange.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                linearLayoutDateRange.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                textViewDateRangeTitle.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
            }
        }

        TextView textViewReadOption = (TextView) viewFragment.findViewById(R.id.textViewReadOption);
        TextView textViewReadOptionTitle = (TextView) viewFragment.findViewById(R.id.textViewReadOptionTitle);
        {
            // Default means codes not allowed, dot characters on, 180° rotation off and inverted
            // characters on. Any other mix shows the changed label.
            if (!expiryDateSettings.disableOnlyOcr && expiryDateSettings.enableDotChar && !expiryDateSettings.enableReverse180 && expiryDateSettings.enableReverseBlackWhite) {
                textViewReadOption.setText("デフォルト");
                textViewReadOption.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                linearLayoutReadOption.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                textViewReadOptionTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            } else {
                textViewReadOption.setText("変更あり");
                textViewReadOption.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                linearLayoutReadOption.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                textViewReadOptionTitle.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
            }
        }

        TextView textViewOutputFormat = (TextView) viewFragment.findViewById(R.id.textViewOutputFormat);
        TextView textViewOutputFormatTitle = (TextView) viewFragment.findViewById(R.id.textViewOutputFormatTitle);
        {
            String[] arrayStr = {"ISO標準(YYYYMMDD)", "ISO拡張(YYYY-MM-DD, YYYY-MM)", "カスタム"};
            // outputFormat indexes the labels directly and must lie in 0 to 2. Index 1 is the
            // default here, and loadSettings also falls back to it.
            textViewOutputFormat.setText(arrayStr[expiryDateSettings.outputFormat]);
            if (textViewOutputFormat.getText().toString().equals(arrayStr[1])) {
                textViewOutputFormat.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                linearLayoutOutputFormat.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
                textViewOutputFormatTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            } else {
                textViewOutputFormat.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                linearLayoutOutputFormat.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
                textViewOutputFormatTitle.setBackgroundColor(getResources().getColor(R.color.colorNotDefaultDate, null));
            }
        }
    }


    /**
     * Stores every field under its own key, plus a SAVED flag that tells loadSettings stored
     * values exist. apply() writes asynchronously, and later reads from the same preferences
     * object already see the new values.
     */
    public void saveSettings() {
        SharedPreferences pref = getActivity().getSharedPreferences("DATE_FRAGMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("TARGET_SEPARATOR", expiryDateSettings.enableTargetSeparator);
        editor.putInt("ORDERING", expiryDateSettings.ordering);
        editor.putBoolean("FULL",expiryDateSettings. enableFull);
        editor.putBoolean("OMIT", expiryDateSettings.enableOmit);
        editor.putString("DATE_MAX", expiryDateSettings.limitMaxDate);
        editor.putString("DATE_MIN", expiryDateSettings.limitMinDate);

        // The two centre-read flags are stored and loaded but have no dialog or summary row in
        // this fragment.
        editor.putBoolean("OCR_CENTRAL", expiryDateSettings.enableOcrCenterRead);
        editor.putBoolean("CODE_CENTRAL", expiryDateSettings.enableCodeCenterRead);
        editor.putBoolean("ONLY_OCR", expiryDateSettings.disableOnlyOcr);
        editor.putBoolean("DOT_CHAR", expiryDateSettings.enableDotChar);
        editor.putBoolean("REVERSE_180", expiryDateSettings.enableReverse180);
        editor.putBoolean("REVERSE_BW", expiryDateSettings.enableReverseBlackWhite);

        editor.putInt("OUTPUT_FORMAT", expiryDateSettings.outputFormat);
        editor.putInt("OUTPUT_SEPARATOR", expiryDateSettings.outputSeparator);
        editor.putInt("START_20", expiryDateSettings.start20);
        editor.putInt("START_MD_0", expiryDateSettings.startMD0);

        editor.putBoolean("SAVED", true);
        editor.apply();

    }

    /**
     * Reads each stored key into the live settings only when the SAVED flag is set; the defaults
     * passed to the getters apply only to keys missing from storage. Without the flag, a new
     * ExpiryDateSettings object replaces the live one.
     */
    void loadSettings() {
        SharedPreferences pref = getActivity().getSharedPreferences("DATE_FRAGMENT", Context.MODE_PRIVATE);
        boolean saved = pref.getBoolean("SAVED", false);
        if(saved) {
            expiryDateSettings.enableTargetSeparator = pref.getBoolean("TARGET_SEPARATOR", true);
            expiryDateSettings.ordering = pref.getInt("ORDERING", 0);
            expiryDateSettings.enableFull = pref.getBoolean("FULL", true);
            expiryDateSettings.enableOmit = pref.getBoolean("OMIT", true);
            expiryDateSettings.limitMaxDate = pref.getString("DATE_MAX", "20150101");
            expiryDateSettings.limitMinDate = pref.getString("DATE_MIN", "20991231");

            expiryDateSettings.enableOcrCenterRead = pref.getBoolean("OCR_CENTRAL", true);
            expiryDateSettings.enableCodeCenterRead = pref.getBoolean("CODE_CENTRAL", true);
            expiryDateSettings.disableOnlyOcr = pref.getBoolean("ONLY_OCR", false);
            expiryDateSettings.enableDotChar = pref.getBoolean("DOT_CHAR", true);
            expiryDateSettings.enableReverse180 = pref.getBoolean("REVERSE_180", false);
            expiryDateSettings.enableReverseBlackWhite = pref.getBoolean("REVERSE_BW", true);

            expiryDateSettings.outputFormat = pref.getInt("OUTPUT_FORMAT", 1);
            expiryDateSettings.outputSeparator = pref.getInt("OUTPUT_SEPARATOR", 0);
            expiryDateSettings.start20 = pref.getInt("START_20", 0);
            expiryDateSettings.startMD0 = pref.getInt("START_MD_0", 0);
        } else {
            // Swapping the object means anything still holding the old instance stops seeing
            // changes. initExpiryDateSettings sends the current object to the host right after
            // loading.
            expiryDateSettings = new ExpiryDateSettings();
        }
    }

    /**
     * Cancels the previous toast first, so a new alert replaces the old one on screen instead of
     * queuing behind it.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Replaces the live settings object. Later dialogs, redraws and saves use it, but the rows are
     * not redrawn until redrawView is called.
     */
    public void setExpiryDateSettings(ExpiryDateSettings expiryDateSettings) {
        this.expiryDateSettings = expiryDateSettings;
    }
}
