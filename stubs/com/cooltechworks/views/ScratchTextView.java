// Stand-in for the scratch-card view library (served by no registry here): a TextView under a
// grey scratch layer that touches wear away. Once half of the layer is gone the text is revealed
// and the reveal listener is told, once.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    /** Told when the card is revealed. */
    public interface IRevealListener {
        void onRevealed(ScratchTextView textView);
    }

    public static final int CELLS = 10;
    public final boolean[][] scratched = new boolean[CELLS][CELLS];
    public final Paint layer = new Paint();
    public boolean revealed;
    public IRevealListener revealListener;

    public ScratchTextView(Context context) {
        super(context);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        float cellWidth = (float) getWidth() / CELLS;
        float cellHeight = (float) getHeight() / CELLS;
        int column = (int) (event.getX() / cellWidth);
        int row = (int) (event.getY() / cellHeight);
        // the finger wears away its cell and the ones around it
        for (int c = column - 1; c <= column + 1; c++) {
            for (int r = row - 1; r <= row + 1; r++) {
                if (c >= 0 && c < CELLS && r >= 0 && r < CELLS) {
                    scratched[c][r] = true;
                }
            }
        }
        int count = 0;
        for (boolean[] cells : scratched) {
            for (boolean cell : cells) {
                count += cell ? 1 : 0;
            }
        }
        if (count * 2 >= CELLS * CELLS) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        layer.setColor(Color.GRAY);
        float cellWidth = (float) getWidth() / CELLS;
        float cellHeight = (float) getHeight() / CELLS;
        for (int c = 0; c < CELLS; c++) {
            for (int r = 0; r < CELLS; r++) {
                if (!scratched[c][r]) {
                    canvas.drawRect(c * cellWidth, r * cellHeight, (c + 1) * cellWidth, (r + 1) * cellHeight, layer);
                }
            }
        }
    }
}
