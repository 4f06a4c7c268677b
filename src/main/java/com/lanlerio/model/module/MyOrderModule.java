/*
 * Reads and deletes locally stored MyOrderEntry rows through ActiveAndroid query builders on the
 * entity class that BaseModule supplies. Every query is scoped by the user_id column, so one
 * user's orders never mix with another's.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.MyOrderEntry;

import java.util.List;

public class MyOrderModule extends BaseModule<MyOrderEntry> {
	/**
	 * 查询指定用户是否存在订单
	 * 
	 * @param userId
	 */
	public boolean queryAllOrder(long userId){
		// Loads every matching row just to test whether one exists; a null or empty result both
		// give false.
		List<MyOrderEntry> orders = new Select().from(entityClazz).where("user_id = ? ", userId).execute();
		return orders != null && (!orders.isEmpty());
	}

	public List<MyOrderEntry> queryAllOrderInfo(long user_id){
		return new Select().from(entityClazz).where("user_id = ? " , user_id).execute();
	}

	public  void deleteAllOrder(long user_id){
		new Delete().from(entityClazz).where("user_id = ? " , user_id).execute();
	}

	public void deleteOrderByOrderId(long user_id , long orderId){
		// Both conditions must hold, so only that order of that user is removed and the user's
		// other orders stay.
		new Delete().from(entityClazz).where("user_id = ? " , user_id).and("orderId = ? " , orderId).execute();
	}

}
