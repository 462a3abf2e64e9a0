package com.dalnovan.eyetest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

/**
 * Paints three full-width stacked bands at the top of the view, red, white, red, each one tenth of
 * the view's height, reusing one Paint whose colour is reset before each rectangle.
 */
public class MyView extends View {
    Paint paint = new Paint();

    public MyView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Log.i("getWidth()", getWidth() + "");
        Log.i("getWidth()/2", getWidth() / 2 + "");
        drawRed(canvas, 0);
        // Integer division: height 500 gives bands 0–50, 50–100 and 100–150.
        drawWhite(canvas, getHeight()/10);
        drawRed(canvas, getHeight()*2/10);
    }

    public void drawRed(Canvas canvas, int pivot){
        paint.setColor(Color.RED);
        canvas.drawRect(0, pivot , getWidth(), getHeight()/10 +pivot, paint);
    }
    public void drawWhite(Canvas canvas, int pivot){
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, pivot , getWidth(), getHeight()/10 +pivot, paint);
    }

}
