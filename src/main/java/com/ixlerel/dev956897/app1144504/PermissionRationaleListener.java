/*
 * Answers the dialog that explains why storage access is needed. Only the positive button asks the
 * system again, using the request code its owner stored.
 */
package com.ixlerel.dev956897.app1144504;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {
	
    final Photogallery_1611378584_b49faec1a1 owner;
	
    PermissionRationaleListener(Photogallery_1611378584_b49faec1a1 owner) {
      this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      // Cancel matches no case, so it only closes the dialog and no permission request is made.
      switch(which){
        case DialogInterface.BUTTON_POSITIVE:
              // The user has seen the explanation, ask again.
              ActivityCompat.requestPermissions(owner,
                           new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, owner.permissionRequestCode);
                     break;
      } 
    }
}
