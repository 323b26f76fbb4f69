/*
 * Themed phone dial pad: a top row holds a hide key, the dialed-number text and a backspace key,
 * above a four-by-three grid of digit keys. Divider strips are drawn from the theme's dial_line
 * bitmap. The keys get click and long-click listeners built around this panel. The package-private
 * methods appendDigit, deleteLastDigit, clearDigits and notifyHide edit numberText and report each
 * change to the DialPanelListener. onMeasure derives every size from the offered width, onLayout
 * places the keys from those sizes, and onDraw paints the dividers into the gaps between keys.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import java.util.HashMap;

public class ThemeDialPanel extends LinearLayout {

    public ThemeDialPanel(Context context) {
        super(context);
        init();
    }

    public ThemeDialPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeDialPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    /**
     * Field initializers run before the constructor calls init, and init replaces this 2sp value
     * with the dial_line bitmap width or 0.
     */
    private int lineWidth = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 2, getResources().getDisplayMetrics());
    /**
     * Null when the theme has no dial_line, in which case onDraw falls back to default drawing.
     */
    private Bitmap lineBitmap;

    void notifyHide() {
        if (listener != null) {
            listener.onHide();
        }
    }

    void appendDigit(String digit) {
        int ringerMode = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        // key tones only sound when the ringer is neither silent nor on vibrate
        if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
            // digit must be a key of toneMap; otherwise the null lookup fails when unboxed. The
            // tone plays for 120 ms.
            int tone = (Integer) toneMap.get(digit);
            toneGenerator.startTone(tone, 120);
        }
        // Appends to whatever text is shown, then reports the full number.
        numberText.setText(numberText.getText() + digit);
        if (listener != null) {
            listener.onNumberChanged(numberText.getText().toString());
        }
    }

    private void setDialedText(String string) {
        numberText.setText(string);
        if (listener != null) {
            listener.onNumberChanged(numberText.getText().toString());
        }
    }

    void deleteLastDigit() {
        CharSequence text = numberText.getText();
        if (text.length() > 0) {
            // Drops one character, so "123" becomes "12". Empty text stays empty.
            setDialedText(text.subSequence(0, text.length() - 1).toString());
        } else {
            setDialedText("");
        }
        if (listener != null) {
            listener.onNumberChanged(numberText.getText().toString());
        }
    }

    void clearDigits() {
        setDialedText("");
        if (listener != null) {
            listener.onNumberChanged(numberText.getText().toString());
        }
    }

    /**
     * Plays on the DTMF stream at volume 70 on ToneGenerator's 0 to 100 scale.
     */
    ToneGenerator toneGenerator;

    /**
     * Index i becomes keyViews[i], and onLayout uses row i/3 and column i%3. That gives the rows
     * 1-2-3, 4-5-6, 7-8-9 and *-0-#.
     */
    DialPanelEntry keys[] = new DialPanelEntry[]{
            new DialPanelEntry(this, "1", "dail_1",""),
            new DialPanelEntry(this, "2", "dail_2",""),
            new DialPanelEntry(this, "3", "dail_3",""),
            new DialPanelEntry(this, "4", "dail_4",""),
            new DialPanelEntry(this, "5", "dail_5",""),
            new DialPanelEntry(this, "6", "dail_6",""),
            new DialPanelEntry(this, "7", "dail_7",""),
            new DialPanelEntry(this, "8", "dail_8",""),
            new DialPanelEntry(this, "9", "dail_9",""),
            new DialPanelEntry(this, "*", "dail_star","p"),
            new DialPanelEntry(this, "0", "dail_0","+"),
            new DialPanelEntry(this, "#", "dail_sharp","w")};
    /**
     * Raw map from key text to a ToneGenerator tone constant. appendDigit casts each value to
     * Integer.
     */
    HashMap toneMap = new HashMap();

    private void init() {
        Drawable lineDrawable = ThemeManager.getInstance().getDrawable("dial_line");
        toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 70);
        toneMap.put("1", ToneGenerator.TONE_DTMF_1);
        toneMap.put("2", ToneGenerator.TONE_DTMF_2);
        toneMap.put("3", ToneGenerator.TONE_DTMF_3);
        toneMap.put("4", ToneGenerator.TONE_DTMF_4);
        toneMap.put("5", ToneGenerator.TONE_DTMF_5);
        toneMap.put("6", ToneGenerator.TONE_DTMF_6);
        toneMap.put("7", ToneGenerator.TONE_DTMF_7);
        toneMap.put("8", ToneGenerator.TONE_DTMF_8);
        toneMap.put("9", ToneGenerator.TONE_DTMF_9);
        toneMap.put("0", ToneGenerator.TONE_DTMF_0);
        // "+" shares the 0 tone, "p" the # tone and "w" the * tone.
        toneMap.put("+", ToneGenerator.TONE_DTMF_0);
        toneMap.put("#", ToneGenerator.TONE_DTMF_P);
        toneMap.put("*", ToneGenerator.TONE_DTMF_S);
        toneMap.put("p", ToneGenerator.TONE_DTMF_P);
        toneMap.put("w", ToneGenerator.TONE_DTMF_S);
        // Without dial_line the gaps collapse to 0, so the keys abut.
        if (lineDrawable == null) {
            lineWidth = 0;
        } else {
            // Assumes dial_line is a BitmapDrawable; any other drawable type fails this cast.
            lineBitmap = ((BitmapDrawable) lineDrawable).getBitmap();
            lineWidth = lineBitmap.getWidth();
        }
        Drawable panelBg = ThemeManager.getInstance().getDrawable("dial_panel_bg");
        if (panelBg != null) {
            this.setBackgroundDrawable(panelBg);
        } else {
            // Without dial_panel_bg, the line bitmap serves as the whole panel background.
            if (lineBitmap != null) {
                this.setBackgroundDrawable(new BitmapDrawable(lineBitmap));
            }
        }

        // A ViewGroup skips onDraw by default, so the dividers would never be painted without this
        // call.
        setWillNotDraw(false);
        initViews();
        setFocusable(true);
        setOnClickListener(new DialPanelNoopClickListener(this));

    }

    private int keyWidth;
    private int keySize;
    private View hideKey;
    private View backspaceKey;
    private View numberView;
    private View[] keyViews = new View[12];
    private float sideWidth;
    private float columnWidth;

    private void initViews() {
        // Clears first so that a repeated call does not stack duplicates. Children are added in
        // this order: hide key, number view, backspace key, then the 12 grid keys.
        removeAllViews();
        hideKey = LayoutInflater.from(getContext()).inflate(
                R.layout.dial_panel_key, null);
        View hideKeyLayout = hideKey.findViewById(R.id.key_layout);
        hideKeyLayout.setBackgroundDrawable(ThemeManager.getInstance().getBackgroundDrawable(
                "dial_key_hide_bg.9"));
        hideKey((ImageView) hideKey.findViewById(R.id.key_image), "tel_hide");
        hideKey.setFocusable(true);
        hideKey.setOnClickListener(new DialPanelFirstActionClickListener(this));
        this.addView(hideKey);

        numberView = LayoutInflater.from(getContext()).inflate(
                R.layout.dial_panel_textview, null);
        numberView.findViewById(R.id.key_layout).setBackgroundDrawable(
                ThemeManager.getInstance().getBackgroundDrawable("dial_key_textview_bg.9"));
        numberText = (TextView) numberView.findViewById(R.id.dial_panel_nums);

        // Uses findDrawable rather than getDrawable, and keeps the layout's own background when
        // nothing is found.
        Drawable background = ThemeManager.getInstance().findDrawable("tel_number_bg.9");
        if (background != null) {
            numberText.setBackgroundDrawable(background);
        }

        numberText.setTextColor(ThemeManager.getInstance().getColor("dial_panel_num_color"));
        this.addView(numberView);

        backspaceKey = LayoutInflater.from(getContext()).inflate(
                R.layout.dial_panel_key, null);
        backspaceKey.findViewById(R.id.key_layout).setBackgroundDrawable(
                ThemeManager.getInstance().getBackgroundDrawable("dial_key_backspace_bg.9"));
        hideKey((ImageView) backspaceKey.findViewById(R.id.key_image),
                "tel_backspace");

        backspaceKey.setFocusable(true);
        backspaceKey
                .setOnClickListener(new DialPanelSecondActionClickListener(this));
        backspaceKey
                .setOnLongClickListener(new DialPanelLongClickListener(this));
        this.addView(backspaceKey);

        for (int i = 0; i < 12; i++) {
            View keyView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dial_panel_key, null);
            keyView.findViewById(R.id.key_layout).setBackgroundDrawable(
                    ThemeManager.getInstance().getBackgroundDrawable("dial_key_bg.9"));
            hideKey((ImageView) keyView.findViewById(R.id.key_image),
                    keys[i].label);
            keyView.setFocusable(true);
            // The tag carries the key's DialPanelEntry, so one listener class can serve all twelve
            // keys.
            keyView.setTag(keys[i]);
            keyView.setOnClickListener(new DialPanelTagClickListener(this));
            keyView.setOnLongClickListener(new DialPanelTagLongClickListener(
                    this));
            keyViews[i] = keyView;
            this.addView(keyView);

        }
        this.invalidate();
    }

    /**
     * A null result from ThemeManager clears the image.
     */
    private void hideKey(ImageView imageView, String themeName) {
        imageView.setImageDrawable(ThemeManager.getInstance().getDrawable(themeName));
    }

    /**
     * Assigned in initViews, so the edit methods require init to have run.
     */
    TextView numberText;

    public final String getDialedNumber() {
        return this.numberText.getText().toString();
    }

    public final void setListener(DialPanelListener listener) {
        this.listener = listener;
    }

    private int panelWidth;
    private int panelHeight;
    DialPanelListener listener;

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineBitmap != null) {
            Paint paint = new Paint();
            Rect src = new Rect(0, 0, lineBitmap.getWidth(),
                    lineBitmap.getWidth());
            float left = sideWidth;
            float right = sideWidth;
            right += lineWidth;
            float top = sideWidth + 0;
            float bottom = top;
            canvas.drawBitmap(lineBitmap, src, new Rect((int) left, 0,
                    (int) right, (int) bottom), paint);
            left = panelWidth - sideWidth;
            // Mirrors the first strip, placing it just left of the backspace key. Together the two
            // strips are the vertical dividers of the top row.
            left = left - lineWidth;
            right = left + lineWidth;
            canvas.drawBitmap(lineBitmap, src, new Rect((int) left, 0,
                    (int) right, (int) bottom), paint);

            // Five full-width horizontal strips, one below each row. With keySize 65 and lineWidth
            // 2, they span 65 to 67, 132 to 134 and so on, ending at 333 to 335, which equals
            // panelHeight.
            for (int i = 0; i < 5; ++i) {
                left = getMeasuredWidth();
                top = (sideWidth + lineWidth) * (i + 1) - lineWidth;
                right = left;
                bottom = top + lineWidth;

                canvas.drawBitmap(lineBitmap, src, new Rect(0, (int) top,
                        (int) right, (int) bottom), paint);
            }

            for (int j = 0; j < 2; ++j) {
                // Matches the key columns at col*(keyWidth+lineWidth). With keyWidth 158 and
                // lineWidth 2, the strips sit at 158 to 160 and 318 to 320.
                left = columnWidth * (j + 1) + j * lineWidth;
                right = left + lineWidth;
                top = 0;
                bottom = getMeasuredHeight();

                canvas.drawBitmap(lineBitmap, src, new Rect((int) left,
                        (int) top, (int) right, (int) bottom), paint);
            }

        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The top row is laid out on every pass, and the grid only when the bounds change. Both
        // rely on the sizes computed in onMeasure.
        hideKey.layout(0, 0, keySize, keySize);
        backspaceKey.layout(panelWidth - keySize, 0, panelWidth, keySize);
        numberView.layout(keySize + lineWidth, 0, panelWidth
                - (keySize + lineWidth), keySize);
        if (changed) {
            for (int i = 0; i < 12; i++) {
                View keyView = keyViews[i];
                int row = i / 3;
                int col = i % 3;
                int left = col * (keyWidth + lineWidth);
                // The last column stretches to the panel edge to absorb the division remainder.
                // Width 480 with lineWidth 2 gives keyWidth 158, and column 2 spans 320 to 480,
                // which is 160 px.
                int right = col == 2 ? panelWidth : left + keyWidth;
                // row + 1 skips the top row.
                int top = (row + 1) * (keySize + lineWidth);
                int bottom = top + keySize;
                keyView.layout(left, top, right, bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        panelWidth = widthSize;
        // Example: width 480 with lineWidth 2 gives keyWidth (480 - 4) / 3 = 158, and keySize
        // (int)(158 / 2.4) = 65.
        columnWidth = keyWidth = (widthSize - lineWidth * 2) / 3;
        sideWidth = keySize = (int) (keyWidth / 2.4);
        // Five rows, the top row plus four grid rows, each followed by one line. The example gives
        // 67 * 5 = 335.
        panelHeight = (keySize + lineWidth) * 5;
        hideKey.measure(MeasureSpec.makeMeasureSpec(keySize,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(keySize,
                MeasureSpec.EXACTLY));
        backspaceKey.measure(MeasureSpec.makeMeasureSpec(keySize,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(keySize,
                MeasureSpec.EXACTLY));
        // Fills the space between the two side keys and their dividers. The example gives 480 -
        // 134 = 346.
        numberView.measure(MeasureSpec.makeMeasureSpec(panelWidth
                - (keySize + lineWidth) * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(keySize, MeasureSpec.EXACTLY));
        int measureSpecW = MeasureSpec.makeMeasureSpec(keyWidth,
                MeasureSpec.EXACTLY);
        int measureSpecH = MeasureSpec.makeMeasureSpec(keySize,
                MeasureSpec.EXACTLY);
        for (int i = 0; i < keyViews.length; i++) {
            keyViews[i].measure(measureSpecW, measureSpecH);
        }
        // The height spec is ignored, so the panel is always panelHeight tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), panelHeight);
    }
}
