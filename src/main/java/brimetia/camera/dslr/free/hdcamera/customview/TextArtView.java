/*
 * A movable, editable text box whose state is mirrored into a JSONResponse.TextArtEntity.
 * setTextArtEntity must be called before any touch or setter, because they all write to the
 * entity. A touch on the text selects the box and shows its ring and delete button, and dragging
 * moves it by its RelativeLayout margins. Taps are also fed to a gesture detector, so a double tap
 * opens the edit dialog. The setters change the TextView and record the same value in the entity.
 */
package brimetia.camera.dslr.free.hdcamera.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.utils.JSONResponse;
import brimetia.camera.dslr.free.hdcamera.utils.Utils;

/**
 * Text box that can be dragged, recoloured, aligned and given a font. A double tap opens a dialog
 * to edit the text. Every change is mirrored into its TextArtEntity.
 */
public class TextArtView extends RelativeLayout {

    /**
     * The model the view writes back into; it is null until setTextArtEntity is called.
     */
    JSONResponse.TextArtEntity textArtEntity;
    TextView text;
    View ring;
    ImageView btndel;
    RelativeLayout layGroup;
    Utils utils;
    Context context;
    /**
     * The gap between the raw touch point and the box's margins, set on ACTION_DOWN so that a drag
     * keeps the finger's grip point under the finger.
     */
    int basex, basey;

    public TextArtView(final Context context, final Utils utils) {
        super(context);

        this.context = context;
        this.utils = utils;
        // As in ClipArt, this view is its own target and its parent must be a RelativeLayout.
        layGroup = TextArtView.this;

        LayoutInflater.from(context).inflate(R.layout.text_art_view, this, true);

        text = findViewById(R.id.textart_text);
        ring = findViewById(R.id.textart_ring);
        btndel = findViewById(R.id.textart_close);

        /*
        ** Drag the text; a double tap edits it
         */
        text.setOnTouchListener(new View.OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    editText();
                    return true;
                }
            });

            public boolean onTouch(View view, MotionEvent event) {
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup
                        .getLayoutParams();

                // Masking drops the pointer index, so a second finger's events count as their base
                // action.
                int act = (event.getAction() & MotionEvent.ACTION_MASK);

                if (act == MotionEvent.ACTION_DOWN) {
                    // The click selects this text in the editor, then the controls are shown.
                    layGroup.performClick();
                    enableAll();
                    // Raw screen coordinates are used, so the offset stays valid while the box
                    // itself moves under the finger.
                    basex = (int) (event.getRawX() - parms.leftMargin);
                    basey = (int) (event.getRawY() - parms.topMargin);
                } else if (act == MotionEvent.ACTION_MOVE) {
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();

                    RelativeLayout layBg = (RelativeLayout) getParent();

                    // Same rule as ClipArt: an axis moves only while at least half the box stays
                    // inside the parent on that axis.
                    if (x_cord - basex > -(layGroup.getWidth() / 2)
                            && x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 2) {
                        parms.leftMargin = x_cord - basex;
                    }
                    if (y_cord - basey > -(layGroup.getHeight() / 2)
                            && y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 2) {
                        parms.topMargin = y_cord - basey;
                    }
                    // Large negative right and bottom margins let the box go past the parent's
                    // right and bottom edges without RelativeLayout narrowing it.
                    parms.rightMargin = -1000;
                    parms.bottomMargin = -1000;

                    layGroup.setLayoutParams(parms);
                    // The entity holds the same params object, so later margin changes reach it as
                    // well.
                    textArtEntity.setParams(parms);
                }
                layGroup.invalidate();
                // Every event goes to the detector, not only taps, so a double tap is recognised
                // alongside dragging.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        btndel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(layGroup);
            }
        });
    }

    private void editText() {
        final EditText editText = new EditText(context);
        editText.setText(text.getText());
        new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK writes the new text to both the view and the entity; cancel changes
                        // neither.
                        text.setText(editText.getText().toString());
                        textArtEntity.setText(editText.getText().toString());
                    }
                })
                .setNegativeButton("cancel", null)
                .show();
    }

    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity) {
        this.textArtEntity = textArtEntity;

        // Saved params restore the box exactly where it was last left.
        if (textArtEntity.getParams() != null) {
            layGroup.setLayoutParams(textArtEntity.getParams());
        } else {
            // 12dp around the text holds the controls, so the text area itself matches the
            // entity's percentages of the layout.
            float pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            // Example: at density 2.0 the padding is 24 px, so text 300 px wide gives a box 348 px
            // wide, with its left margin 24 px left of the text's x.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) (utils.getPercentageRelativeToLayoutWidth(textArtEntity.getWidth()) + (2 * pad)),
                    (int) (utils.getPercentageRelativeToLayoutHeight(textArtEntity.getHeight()) + (2 * pad)));
            params.leftMargin = (int) (utils.getPercentageRelativeToLayoutWidth(textArtEntity.getX_position()) - pad);
            params.topMargin = (int) (utils.getPercentageRelativeToLayoutHeight(textArtEntity.getY_position()) - pad);
            // The negative margins keep the padded box from being squeezed when it sits against
            // the right or bottom edge.
            params.rightMargin = params.bottomMargin = (int) -pad;
            layGroup.setLayoutParams(params);
            textArtEntity.setParams(params);
        }

        text.setText(textArtEntity.getText());
        // Color.parseColor throws IllegalArgumentException if the entity's colour string cannot be
        // parsed.
        text.setTextColor(Color.parseColor(textArtEntity.getColor()));
        text.setGravity(textArtEntity.getGravity());
        setFontFromAssets(textArtEntity.getFont());
    }

    public void setTextAlpha(float alpha) {
        text.setAlpha(alpha);
        // Alpha from 0..1 is stored as 0..255: 0.5 gives Math.round(127.5) = 128.
        textArtEntity.setAlpha(Math.round(255 * alpha));
    }

    /**
     * font is a file name in the R.string.fontfilepath assets folder, as FontAdapter loads it.
     */
    public void setFontFromAssets(String font) {
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontfilepath) + "/" + font));
        textArtEntity.setFont(font);
    }

    public void setTextGrevity(int gravity) {
        text.setGravity(gravity);
        textArtEntity.setGravity(gravity);
    }

    public void setTextBackground(int color) {
        // The background colour is applied to the view only and is not recorded in the entity.
        text.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
        textArtEntity.setColor(utils.getColor(color));
    }

    /**
     * Hides the selection controls; only a new touch on the text shows them again, through
     * enableAll.
     */
    public void disableAll() {
        ring.setVisibility(INVISIBLE);
        btndel.setVisibility(INVISIBLE);
    }

    private void enableAll() {
        ring.setVisibility(VISIBLE);
        btndel.setVisibility(VISIBLE);
    }
}
