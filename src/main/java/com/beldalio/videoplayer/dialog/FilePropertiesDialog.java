/*
 * Shows a centered dialog with no title bar that lists one video's name, location, duration, size
 * and resolution from a VideoDetails, and closes on its OK button or on cancel. The constructor
 * stores the activity and the details and then calls show(), which leads to onCreate. onCreate
 * inflates the layout, binds the details into its text views and sizes the window to about 92% of
 * the screen width.
 */
package com.beldalio.videoplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.text.StringTable;

import com.beldalio.videoplayer.R;
import com.beldalio.videoplayer.model.VideoDetails;

public class FilePropertiesDialog extends Dialog implements View.OnClickListener{
    public Activity activity;
    VideoDetails details;

    public FilePropertiesDialog(Activity activity,VideoDetails details) {
        super(activity);
        // show dialog
        this.activity = activity;
        // details must be assigned before show(), because the onCreate that show() brings about
        // reads it through bindDetails.
        this.details=details;
        show();
    }

    public void setDialogWidth(){
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width minus 8% of it, in integer math: a 1080 px screen gives
        // 8*1080/100 = 86, so the dialog is 994 px wide.
        params.width=activity.getResources().getDisplayMetrics().widthPixels- (8*activity.getResources().getDisplayMetrics().widthPixels /100);
        window.setAttributes(params);

    }

    /**
     * The title is the name cut off before the last occurrence of table string 25. A name without
     * that string makes lastIndexOf return -1, and substring then throws. The other rows show the
     * strings exactly as they are given.
     */
    public void bindDetails(VideoDetails details){
        ((TextView)this.findViewById(R.id.dialog_title)).setText(details.getName().substring(0, details.getName().lastIndexOf(StringTable.decodeString(25))));
        ((TextView)this.findViewById(R.id.file_name)).setText(details.getName());
        ((TextView)this.findViewById(R.id.file_location)).setText(details.getLocation());
        ((TextView)this.findViewById(R.id.file_duration)).setText(details.getDuration());
        ((TextView)this.findViewById(R.id.file_size)).setText(details.getSize());
        ((TextView)this.findViewById(R.id.file_resolution)).setText(details.getResolution());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
           default:
                //just dismiss dialog
            break;
        }
        // ok_button is the only view given this listener, so any click closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set dialog layout to created view
        setContentView(R.layout.media_file_properties_dialog);
        //set listen to button
        findViewById(R.id.ok_button).setOnClickListener(this);
        //set vedio details data
        bindDetails(details);
        //set dialog width
        setDialogWidth();
        //allow cancel
        setCancelable(true);

    }
}
