/*
 * Helpers for media screens. The instance methods build an AlertDialog for editing a name and a
 * three-item popup menu anchored to a view. The static methods turn milliseconds into a time
 * string and a size into a value with a 1024-based unit. All labels and format patterns come from
 * StringTable.
 */
package com.beldalio.videoplayer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import app.text.StringTable;

import com.beldalio.videoplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaUtils {
    public AlertDialog createEditDialog(Context context,String name,EditText text){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringTable.decodeString(117));
        // text must not already have a parent view, because setView adds it to the dialog.
        text.setText(name);
        builder.setView(text);

        // With null listeners, both buttons only close the dialog unless the caller attaches
        // handlers after it is shown.
        builder.setPositiveButton(StringTable.decodeString(118),null);
        builder.setNegativeButton(StringTable.decodeString(119),null);

        return builder.create();

    }

    public ListPopupWindow createPopupMenu(Context context, View anchor){
        ListPopupWindow pm = new ListPopupWindow(context);
        List<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
        if (menuItems.isEmpty()) {
            menuItems.clear();
            HashMap<String, String> firstItem = new HashMap<String, String>();
            firstItem.put(StringTable.decodeString(110), StringTable.decodeString(111));
            menuItems.add(firstItem);
            HashMap<String, String> secondItem = new HashMap<String, String>();
            secondItem.put(StringTable.decodeString(112), StringTable.decodeString(113));
            menuItems.add(secondItem);
            HashMap<String, String> thirdItem = new HashMap<String, String>();
            thirdItem.put(StringTable.decodeString(114), StringTable.decodeString(115));
            menuItems.add(thirdItem);
        }
        // Each row's text is read from the key given by table string 116, so a row shows text only
        // if its map has that key.
        SimpleAdapter adapter=new SimpleAdapter(context,menuItems,R.layout.media_menu_item,new String[] {StringTable.decodeString(116)},new int[] {R.id.item_text});
        pm.setAnchorView(anchor);
        pm.setAdapter(adapter);
        // 130dp wide, right-aligned to the anchor
        pm.setWidth((int)(130* context.getApplicationContext().getResources().getDisplayMetrics().density+0.5f));
        // The width rounds 130 dp to pixels: at density 3, 130*3+0.5 = 390.5, which becomes 390.
        // Offsetting by the anchor width minus the popup width lines up the right edges of the
        // two. An anchor that has not been laid out yet has width 0, so the popup then shifts left
        // by its own width.
        pm.setHorizontalOffset(anchor.getWidth()-pm.getWidth());
        return pm;
    }
    public static String formatDuration(int duration) {
        /*duration format time*/
        int hrs=duration/3600000;
        // Example: 3,723,000 ms gives hrs 1, then 123,000 ms remain, so mns is 2 and scs is 3.
        // Durations of an hour or more use the three-field pattern 108; shorter ones use pattern
        // 109 with minutes and seconds only.
        int mns=(duration%3600000)/(1000*60);
        int scs=(duration%3600000%(1000*60))/1000;
        return (duration >= 3600000)
                ? String.format(StringTable.decodeString(108),hrs,mns, scs)
                : String.format(StringTable.decodeString(109),mns, scs);
    }

    /**
     * Zero and negative sizes return table string 100 before any logarithm is taken.
     */
    public static String formatSize(long size) {
        /*size format convert, size parameter accepts long type */
        if( size <= 0 ) return StringTable.decodeString(100);
        String[] units = new String[] { StringTable.decodeString(101), StringTable.decodeString(102), StringTable.decodeString(103), StringTable.decodeString(104), StringTable.decodeString(105) };
        //obtain unit matching
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        // digitGroups is the floor of log base 1024 of size, and it picks the unit. For example,
        // 1,572,864 gives about 2.06, so index 2 and a value of 1.5 go through pattern 106. The
        // five units cover indexes 0 to 4, so size must stay below 1024^5.
        return new DecimalFormat(StringTable.decodeString(106)).format(size/Math.pow(1024, digitGroups)) + StringTable.decodeString(107) + units[digitGroups];

    }
}
