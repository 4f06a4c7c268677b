/*
 * Keeps per-order detail rows keyed by the pair of user_id and orderId. Each method locates a row
 * by that pair to read it, delete it, or patch its status, payment method, isPayed or payUpdate
 * columns in place with SQL UPDATE statements instead of re-saving the entity.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.MyOrderEntry;
import com.lanlerio.model.entity.OrderDetailEntry;

public class OrderDetailModule extends BaseModule<OrderDetailEntry> {

	public OrderDetailEntry queryOrderDetail(long orderId, long user_id){
		// executeSingle gives the first row for the pair, or null when the pair has no detail row.
		return new Select().from(entityClazz).where("user_id = ? " , user_id).and("orderId = ? " , orderId).executeSingle();
	}

	public void deleteOrderDetail(long orderId, long user_id){
		new Delete().from(entityClazz).where("user_id = ? " , user_id).and("orderId = ? " , orderId).execute();
	}

	public void updateOrderInfo(MyOrderEntry order){
		// The order's id field is matched against the orderId column, so the MyOrderEntry passed
		// in must carry the same id the detail row was stored under.
		new Update(entityClazz).set("status = ? ,isPayed = ? " , order.status , order.isPayed).where("user_id = ?  AND orderId = ? " , order.user_id, order.id).execute();
	}

	public void updateOrderStatusAndModthod(long orderId , long user_id , int status , int payModthod){
		new Update(entityClazz).set("status = ? ,payModthod = ? " , status , payModthod).where("user_id = ?  AND orderId = ? " , user_id , orderId).execute();
	}

	public void updateOrderNotifyState(long orderId , long user_id , int updateState){
		// Only the payUpdate column changes; status and payment fields are left as they are.
		new Update(entityClazz).set("payUpdate = ? " ,updateState).
				where("user_id = ?  AND orderId = ? " , user_id , orderId).execute();
	}

}
