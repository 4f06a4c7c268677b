/*
 * Reads a device's photo list from the local PhotoModule or fetches entries from SecuritySDK and
 * converts them to Photo objects. findPhoto asks the server with the largest id already stored for
 * the device, turns a non-success status into null, then runs parseMap, which maps each item
 * through parsePhoto. Each converted photo starts as STATUS_UNDOWNLOAD.
 */
package com.lanlerio.library.util.module;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.model.module.PhotoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.PhotoWallResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PhotoActionModule {
    /**
     * The query runs at subscription; minId and size go straight to queryOldListByDid.
     */
    public static Observable<List<Photo>> loadPhoto(final Device device, final long minId, final int size) {
        return Observable.just(device)
                .map(new Func1<Device, List<Photo>>() {
                    @Override
                    public List<Photo> call(Device device) {
                        PhotoModule module = new PhotoModule();
                        return module.queryOldListByDid(device.did, minId, size);
                    }
                });
    }

    public static Observable<List<Photo>> findPhoto(final Device device) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<PhotoWallResponse>>() {
                    @Override
                    public Observable<PhotoWallResponse> call(Device device) {
                        PhotoModule module = new PhotoModule();
                        // queryMaxIdByDid is read inside flatMap, so each subscription uses the
                        // maximum id stored at that moment.
                        return SecuritySDK.findPictrueDoorInfo(device.did, module.queryMaxIdByDid(device.did));
                    }
                })
                .map(new Func1<PhotoWallResponse, List<PhotoWallResponse.PhotoTmp>>() {
                    @Override
                    public List<PhotoWallResponse.PhotoTmp> call(PhotoWallResponse photoWallResponse) {
                        // A non-success status becomes null, which parseMap passes on as null.
                        if (photoWallResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            return photoWallResponse.data;
                        } else {
                            return null;
                        }
                    }
                })
                .map(parseMap());
    }

    public static Func1<List<PhotoWallResponse.PhotoTmp>, List<Photo>> parseMap() {
        return new Func1<List<PhotoWallResponse.PhotoTmp>, List<Photo>>() {
            @Override
            public List<Photo> call(List<PhotoWallResponse.PhotoTmp> photoTmpList) {
                // The output keeps the input's size and order; a null element becomes a null entry
                // through parsePhoto.
                if (photoTmpList != null) {
                    List<Photo> photoList = new ArrayList<>(photoTmpList.size());
                    for (PhotoWallResponse.PhotoTmp photoTmp : photoTmpList) {
                        photoList.add(parsePhoto(photoTmp));
                    }
                    return photoList;
                } else {
                    return null;
                }
            }
        };
    }

    private static Photo parsePhoto(PhotoWallResponse.PhotoTmp tmp) {
        if (tmp != null) {
            Photo photo = new Photo();
            photo.id = tmp.id;
            photo.did = tmp.did;
            photo.createTime = DateUtils.trans2CurrentTimeZoneDate(tmp.createtime);
            // Only the part after the last slash is kept, so "img/2/a.jpg" becomes "a.jpg"; a path
            // with no slash gives lastIndexOf -1, so substring(0) keeps the whole string.
            photo.path = tmp.path.substring(tmp.path.lastIndexOf("/") + 1);
            photo.type = tmp.type;
            photo.snumber = tmp.snumber;
            // Status is set here, not taken from tmp.
            photo.status = Photo.STATUS_UNDOWNLOAD;
            return photo;
        }
        return null;
    }
}
