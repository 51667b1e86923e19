/*
 * Uses a GestureDetector to tell taps from long presses on a RecyclerView's rows. Taps are
 * reported from onInterceptTouchEvent once the detector confirms a single tap-up. Long presses are
 * reported from the detector's own callback, independently of the intercept result.
 */
package com.beldalio.videoplayer.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on RecyclerView children into ItemClickListener callbacks, passing
 * the child under the touch and rv.getChildAdapterPosition(child) as the position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener{
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    private ItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerview, ItemClickListener listener){

        this.listener=listener;

        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a tap, and that is the signal onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e){
                View child = recyclerview.findChildViewUnder(e.getX(), e.getY());
                if(child!=null&&RecyclerTouchListener.this.listener!=null){
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child
                    // whose adapter position is not known, such as one being removed.
                    RecyclerTouchListener.this.listener.onItemLongClick(child,recyclerview.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept){}

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, the detector only receives events that land on a child
        // while a listener is set. Returning true intercepts only the tap's up event, so scrolls
        // and other events pass through.
        if(child!=null&&listener!=null&&gestureDetector.onTouchEvent(e)){
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override public void onTouchEvent(RecyclerView rv, MotionEvent e){}

}
