/*
 * Contract between the remote-camera screen and its action: the action fetches, polls for and
 * downloads photos and answers through the view callbacks, and it reads the view's photo list to
 * skip photos already shown.
 */
package com.lanlerio.aqsh.ui.remotecamera;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Photo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IRemoteCameraConstruct {

    interface IRemoteCameraView extends IBaseActivity {

        void onFindPhotos(List<Photo> list);

        void onLoadPhotos(List<Photo> list);

        List<Photo> getPhotoList();

        void onPhotoDownloaded(Photo photo);

        /**
         * PhotoAdapter passes this value to ViewCompat.setRotation, so it is the page's rotation
         * in degrees.
         */
        float getAngle(int position);
    }

    interface IRemoteCameraAction extends IBaseAction {
        void findPhoto(Device device);

        void loadPhoto(long maxId, int size);

        void stopQueryTask();

        void sendRemoteCameraCmd();

        void startQueryTask(Device device);
    }
}
