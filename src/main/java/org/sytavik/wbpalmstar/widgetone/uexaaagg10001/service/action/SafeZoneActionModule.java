/*
 * Fetches, stores, loads, edits and deletes a device's safe zones through SecuritySDK and the
 * local SafeZoneModule table, passing coordinates through SgMapUtils on read and on write.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.SafeZone;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.SafeZoneModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindRailResponse1;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;

import rx.Observable;
import rx.functions.Func1;

public class SafeZoneActionModule {

	/**
	 * On success stamps every zone with the device's did and emits the server list itself; any
	 * other status emits an empty list rather than null.
	 */
	public static Observable<List<SafeZone>> findSafeZone(final User user,
			final Device device) {
		return SecuritySDK.new_findRailInfo(device.didId, device.did, user.loginname).map(
				new Func1<FindRailResponse1, List<SafeZone>>() {
					@Override
					public List<SafeZone> call(FindRailResponse1 response) {
						if (response.status == ResponseConfig.STATUS_SUCCESS) {
							for (SafeZone i : response.data) {
								i.did = device.did;
							}
							return response.data;
						}
						return new ArrayList<>(0);
					}
				});
	}
	
	/**
	 * Deletes every stored zone for did before inserting, so zones removed on the server vanish
	 * locally and an empty list clears them all. Inserting first would let the delete erase the
	 * new rows.
	 */
	public static Func1<List<SafeZone>, List<SafeZone>> persistanteMap(final String did) {
		return new Func1<List<SafeZone>, List<SafeZone>>() {
			@Override
			public List<SafeZone> call(List<SafeZone> safeZones) {
				SafeZoneModule safeZoneModule = new SafeZoneModule();
				safeZoneModule.deleteByDid(did);
				safeZoneModule.insertOrUpdate(safeZones);
				return safeZones;
			}
		};
	}
	
	/**
	 * Overwrites lat and lng of each zone in place with the SgMapUtils.transform result, where
	 * index 0 is lat and index 1 is lng.
	 */
	public static Func1<List<SafeZone>, List<SafeZone>> transformMap() {
		return new Func1<List<SafeZone>, List<SafeZone>>() {
			@Override
			public List<SafeZone> call(List<SafeZone> safeZones) {
				for (SafeZone i : safeZones) {
					double[] gc = SgMapUtils.transform(i.lat, i.lng);
					i.lat = gc[0];
					i.lng = gc[1];
				}
				return safeZones;
			}
		};
	}
	
	/**
	 * Reads only the local table, on whichever thread subscribes.
	 */
	public static Observable<List<SafeZone>> loadSafeZone(final Device device) {
		return Observable.just(device).map(new Func1<Device, List<SafeZone>>() {
			@Override
			public List<SafeZone> call(Device device) {
				SafeZoneModule safeZoneModule = new SafeZoneModule();
				return safeZoneModule.queryAllByDid(device.did);
			}
		});
	}

	/**
	 * Coordinates go through SgMapUtils.deTransform before upload, while fetched zones go through
	 * transform in transformMap.
	 */
	public static Observable<BaseResponse> modifySafeZone(String dstype,String dsId,long id,
			int type, String name, int radius, String address, String remark,
			double lat, double lng, int select) {
		// gc转gg
		double[] gg = SgMapUtils.deTransform(lat, lng);
		return SecuritySDK.new_upRailInfo(dstype,dsId,
				id, type, name, radius, address, remark,
				gg[0], gg[1], select);
	}

	public static Observable<BaseResponse> deleteSafeZone(String dstype,String dsId,int id) {
		return SecuritySDK.new_delRailInfo(dstype,dsId, id);
	}
}
