/*
 * Draws an on/off toggle as a pill-shaped track with a white round knob. onDraw derives the knob
 * rectangle from the view size and isOpen; while animating is set it keeps the current knobLeft
 * and currentColor instead. A click flips isOpen, tells the listener at once, then schedules
 * SwitcherAnimTask on a lazily created Timer. setIsOpen changes the state and redraws with neither
 * the listener nor the animation.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.beltavik.miliaoliao.R;

import java.util.Timer;

public class Switcher extends View implements View.OnClickListener
{
  private OnSwitchListener switchListener;

  Integer knobLeft        = 0;
  Integer closedOffset    = 2;
  /**
   * Left edge of the knob when open; onDraw recomputes it as width minus height.
   */
  Integer openOffset      = 0;
  Integer padding         = 2;
  Integer knobRight       = 0;
  Integer knobBottom      = 0;

  Boolean isOpen          = false;
  int openColor           = 0;
  int closeColor          = 0;
  int currentColor        = 0;
  int reserved            = 0;
  /**
   * While true, onDraw keeps the knob position and color as they are instead of snapping them to
   * the current state.
   */
  Boolean animating       = false;
  Boolean previousState;

  final Handler animHandler = new SwitcherRepaintHandler(this);

  private Timer animTimer;

  public Switcher(Context context)
  {
    super(context);
  }

  public Switcher(Context context, AttributeSet attrs)
  {
    // Only this constructor loads the colors and registers the click listener; the one-argument
    // constructor does neither.
    super(context, attrs);

    openColor       = context.getResources().getColor(R.color.switcher_open_color);
    closeColor      = context.getResources().getColor(R.color.switcher_close_color);
    currentColor    = openColor;

    setOnClickListener(this);
  }

  public void setIsOpen(Boolean isOpen)
  {
    this.isOpen = isOpen;
    invalidate();
  }

  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    Integer containerWidth    = getWidth();
    Integer containerHeight   = getHeight();

    // For a 100 by 40 switch this gives 60.
    openOffset                = containerWidth - containerHeight;

    if (! animating)
    {
      if (isOpen)
      {
        knobLeft = openOffset;
        currentColor              = openColor;
      }else {
        knobLeft = closedOffset;
        currentColor = closeColor;
      }

      // The knob is a square whose side is the height minus both paddings. At 100 by 40 the closed
      // knob spans x 2 to 38 and the open knob spans 60 to 96, with y running 2 to 38 in both.
      knobRight           = knobLeft + containerHeight - (padding * 2);   //left padding + right padding
      knobBottom          = padding + containerHeight  - (padding * 2);   //top padding  + bottom padding
    }

    Paint mPainter = new Paint();

    mPainter.setAntiAlias(true);
    mPainter.setDither(true);

    RectF rect = new RectF(0, 0, containerWidth, containerHeight);
    mPainter.setColor(currentColor);
    // A corner radius of half the height makes both ends of the track round.
    canvas.drawRoundRect(rect, rect.height()/2, rect.height()/2, mPainter);

    mPainter.setStyle(Paint.Style.FILL);
    mPainter.setColor(Color.WHITE);
    RectF knob = new RectF(knobLeft, padding, knobRight, knobBottom);
    canvas.drawRoundRect(knob, knob.height() /2, knob.height() /2, mPainter);
  }

  @Override
  public void onClick(View v)
  {
    previousState           = isOpen;

    if (previousState)
    {
      isOpen = false;
    }else{
      isOpen = true;
    }

    // The listener sees the new state before any animation runs.
    if(switchListener != null)
      switchListener.onSwitch(isOpen);

    if (animTimer == null)
      animTimer = new Timer(true);
    animTimer.schedule(new SwitcherAnimTask(this), 0);
  }

  public void setSwitchListener(OnSwitchListener switch_listener)
  {
    this.switchListener = switch_listener;
  }

  public interface OnSwitchListener
  {
    void onSwitch(boolean isOpen);
  }
}
