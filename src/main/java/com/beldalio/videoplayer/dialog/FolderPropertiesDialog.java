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
import com.beldalio.videoplayer.model.FolderItem;
import com.beldalio.videoplayer.util.MediaUtils;

/**
 * Shows itself from the constructor, and the dialog's onCreate binds the fields of folder.
 */
public class FolderPropertiesDialog extends Dialog implements View.OnClickListener{
    public Activity activity;
    FolderItem folder;

    public FolderPropertiesDialog(Activity activity,FolderItem folder) {
        super(activity);
        // show dialog
        this.activity = activity;
        this.folder=folder;
        // Must stay after folder is assigned, because show() runs onCreate, which binds folder.
        show();
    }

    public void setDialogWidth(){
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width less 8% in integer math: 720 px gives 720 - 5760/100 = 720 - 57 = 663 px.
        params.width=activity.getResources().getDisplayMetrics().widthPixels- (8*activity.getResources().getDisplayMetrics().widthPixels /100);
        window.setAttributes(params);
    }

    /**
     * The location row is the path up to the last occurrence of table string 26, and a path
     * without it throws. The duration is formatted from milliseconds.
     */
    public void bindFolder(FolderItem folder){
        ((TextView)this.findViewById(R.id.dialog_title)).setText(folder.getTitle());
        ((TextView)this.findViewById(R.id.file_location)).setText(folder.getPath().substring(0, folder.getPath().lastIndexOf(StringTable.decodeString(26))));
        ((TextView)this.findViewById(R.id.file_duration)).setText(MediaUtils.formatDuration(folder.getDuration()));
        ((TextView)this.findViewById(R.id.file_size)).setText(MediaUtils.formatSize(folder.getSize()));
        ((TextView)this.findViewById(R.id.no_of_files)).setText(StringTable.decodeString(27)+folder.getFileCount());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
           default:
                //just dismiss dialog
            break;
        }
        // Every click dismisses, whichever view it came from.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set dialog layout to created view
        setContentView(R.layout.media_folder_properties_dialog);
        //set listen to button
        findViewById(R.id.ok_button).setOnClickListener(this);
        //set folder details data
        bindFolder(folder);
        //set dialog width
        setDialogWidth();
        //allow cancel
        setCancelable(true);

    }
}
