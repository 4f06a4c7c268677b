/*
 * Gives every table and column name one spelling as a string constant, with one nested interface
 * per table holding TABLE_NAME and its column names. Fields declared in an interface are
 * implicitly public, static and final, and these are compile-time constants that the compiler
 * copies into each class using them, so a changed value reaches a caller only after that caller is
 * rebuilt. Column names repeat across tables but not always with the same spelling: the user id is
 * userId in some tables and user_id in others, so each lookup must go through the constant of its
 * own table.
 */
package com.lanlerio.util;

public interface DBConfig {

	/**
	 * The user id column is spelled userId here, unlike the user_id used by the delivery address
	 * and order tables.
	 */
	public interface TABLE_MEMBER {

		/**
		 * Every TABLE_NAME starts with t_, but the rest mixes snake_case (t_phone_info) and
		 * camelCase (t_familyMember), so a name must be copied exactly rather than rebuilt from
		 * the interface name.
		 */
		public final static String TABLE_NAME = "t_member";
		
		/** 用户id */
		public final static String COLUMN_USER_ID = "userId";
		
		/** 会员原价 */
		public final static String COLUMN_ORIGINAL_PRICE = "oriPrice";
		
		/** 会员最低价 */
		public final static String COLUMN_LOWEST_PRICE = "lowestPrice";
		
		/** 差异值 拿货领奖/转分销*/
		public final static String COLUMN_LOVE_COUNT = "loveCount";
		
		/** 有效期（当用户升级为会员时，保存会员到期该时间） */
		public final static String COLUMN_END_TIME = "endTime";
		
		/** 会员专享描述 */
		public final static String COLUMN_LOVE_DESC = "desc";
		
		/** 更新时间 */
		public final static String COLUMN_UP_TIME = "upTime";
		
		/** 是否成为会员（0：否；1：是） */
		public final static String COLUMN_IS_MEMBER = "isMember";
		
		/** 用户金币 */
		public final static String COLUMN_GOLD_COUNT = "goldCount";
		
		/** 服务开通状态（0：未开通，1：开通） */
		public final static String COLUMN_FLAG = "flag";
	}

	/**
	 * Its column names are plain words (type, state, num, name) that other tables here reuse for
	 * different data, so they carry meaning only together with TABLE_NAME.
	 */
	public interface TABLE_CORRECT_MISTAKE {
		
		public final static String TABLE_NAME = "t_correct_mistake";
		
		/**
		 * userId
		 */
		public final static String COLUMN_USER_ID = "userId";
		/**
		 * 纠偏类型 0 表示高德，1表示百度,2表示谷歌
		 */
		public final static String COLUMN_TYPE = "type";
		/**
		 * 纠偏状态
		 */
		public final static String COLUMN_STATE = "state";
		/**
		 * 纠偏计数
		 */
		public final static String COLUMN_NUM = "num";
		/**
		 *  纠偏经度
		 */
		public final static String COLUMN_LNG_CORRECT = "lngCorrect";
		
		/**
		 * The same string as TABLE_FAMILY_MEMBER.COLUMN_DID.
		 */
		public final static String COLUMN_DID = "did";
		
		/**
		 *  纠偏纬度
		 */
		public final static String COLUMN_LAT_CORRECT = "latCorrect";
		
		/**
		 * The same string as TABLE_ORDER_DETAIL.COLUMN_NAME and TABLE_CATEGORY_INFO.COLUMN_NAME;
		 * only the table tells them apart.
		 */
		public final static String COLUMN_NAME = "name";
		
	}
	
	/**
	 * Unlike most tables here it has no user id constant; imei is the only identifying column
	 * listed.
	 */
	public interface TABLE_PHONE_INFO {
		
		public final static String TABLE_NAME = "t_phone_info";
		
		/**
		 * IMEI
		 */
		public final static String COLUMN_IMEI = "imei";
		
		public final static String COLUMN_MON = "mon";
		
		public final static String COLUMN_OEMS = "oems";
		
		/** 机型 */
		public final static String COLUMN_MODEL = "model";
		
		/** 系统版本 */
		public final static String COLUMN_OS = "os";
	}
	
	/**
	 * roleName stores a role code rather than a display name, so text shown to the user has to be
	 * mapped from the code; uploadTime goes with path.
	 */
	public interface TABLE_FAMILY_MEMBER {
		
		public final static String TABLE_NAME = "t_familyMember";
		
		/**
		 * pk 自增长
		 */
		public final static String COLUMN_MAIN_ID = "mainId";
		
		/**
		 * 用户id
		 */
		public final static String COLUMN_USER_ID = "userId";
		
		/**
		 * 设备号did
		 */
		public final static String COLUMN_DID = "did";
		
		/**
		 * 成员角色（1：妈妈；2：爸爸；3：女儿；4：儿子；5：祖父；6：祖母；7：外公；8：外婆）
		 */
		public final static String COLUMN_ROLE_NAME = "roleName";
		
		public final static String COLUMN_LOGIN_NAME = "loginName";
		
		/**
		 * 账号类型（是否关联设备标志：空关联；1未关联）
		 */
		public final static String COLUMN_TYPE = "type";
		
		public final static String COLUMN_NICK_NAME = "nickName";
		
		/**
		 *  头像地址
		 */
		public final static String COLUMN_PATH = "path";
		
		/** 头像更新时间 */
		public final static String COLUMN_UPLOAD_TIME = "uploadTime";
	}
	
	/**
	 * The leading underscore in _default keeps the column name from being the SQL keyword DEFAULT;
	 * TABLE_ORDER_DETAIL uses the same _default spelling and a _desc column.
	 */
	public interface TABLE_DELIVERY_ADDRESS {
		
		public final static String TABLE_NAME = "t_delivery_address";
		
		/**
		 * pk自增长
		 */
		public final static String COLUMN_DELIVERY_ID = "deliveryId";
		
		/**
		 * userId
		 */
		public final static String COLUMN_USER_ID = "user_id";
		
		/**
		 *  省
		 */
		public final static String COLUMN_PROVINCE = "province";
		
		/**
		 *  市
		 */
		public final static String COLUMN_CITY = "city";
		
		/**
		 *  区
		 */
		public final static String COLUMN_DISTRICT = "district";
		
		/**
		 *  地址
		 */
		public final static String COLUMN_ADDRESS = "address";
		
		/**
		 *  详细地址
		 */
		public final static String COLUMN_DETAIL = "detail";
		
		/**
		 *  收货人
		 */
		public final static String COLUMN_RECEIVER = "receiver";
		
		/**
		 *  联系电话
		 */
		public final static String COLUMN_PHONE = "phone";
		
		/**
		 *  是否默认（默认为1）
		 */
		public final static String COLUMN_DEFAULT = "_default";
		
	}
	
	/**
	 * Holds ticket order data: ids and order numbers, product and venue, delivery method and
	 * shipping, prices, payment state and service contact. Many of its column strings match
	 * TABLE_MY_ORDER (orderId, name, eventImgUrlv, receivingStyle, status, shippingFee,
	 * orderAmount, quantity, user_id, isPayed, createTime) and TABLE_CATEGORY_INFO (eventId,
	 * venuesName, eventDatetime, city_code, detail_url, soldOut and others), yet each is a
	 * separate constant, so changing a string in one table leaves the matching ones untouched.
	 */
	public interface TABLE_ORDER_DETAIL {
		
		public final static String TABLE_NAME = "t_order_detail";
		
		/**
		 * 主键自增长
		 */
		public final static String COLUMN_ORDER_ID = "orderId";
		
		/**
		 *  外键自增：门票id
		 */
		public final static String COLUMN_TICKETS_ID = "ticketsId";
		
		/**
		 * 用户id
		 */
		public final static String COLUMN_USER_ID = "user_id";
		
		/**
		 *  平台订单号
		 */
		public final static String COLUMN_ORDER_SN = "orderSN";
		
		/**
		 *  合作商订单号
		 */
		public final static String COLUMN_PARTNER_ORDERSN = "partnerOrderSN";
		
		/**
		 *  产品id
		 */
		public final static String COLUMN_EVENT_ID = "eventId";
		
		/**
		 *  产品名称
		 */
		public final static String COLUMN_NAME = "name";
		
		/**
		 *  演出图片url
		 */
		public final static String COLUMN_EVENT_IMG_URL = "eventImgUrlv";
		
		/**
		 *  场馆名称
		 */
		public final static String COLUMN_VENUES_NAME = "venuesName";
		
		/**
		 *  场馆地址
		 */
		public final static String COLUMN_ADDRESS = "address";
		
		/**
		 *  收货方式   取票方式(1：上门取票、3：配送票 6：电子票，10:电子票2)
		 */
		public final static String COLUMN_RECEIVING_STYLE = "receivingStyle";
		
		/**
		 *  演出时间
		 */
		public final static String COLUMN_EVENT_DATE_TIME = "eventDatetime";
		
		/**
		 *  状态
		 */
		public final static String COLUMN_STATUS = "status";
		
		/**
		 *  成交价
		 */
		public final static String COLUMN_DEAL_PRICE = "dealPrice";
		
		/**
		 *  面值
		 */
		public final static String COLUMN_FACE_PRICE = "facePrice";
		
		/**
		 *  订单总额
		 */
		public final static String COLUMN_ORDER_AMOUNT = "orderAmount";
		
		/**
		 *  运单号
		 */
		public final static String COLUMN_SHIPPING_SN = "shippingSN";
		
		/**
		 *  快递费用
		 */
		public final static String COLUMN_SHIPPING_FEE = "shippingFee";
		
		/**
		 *  快递公司名称
		 */
		public final static String COLUMN_EXPRESS_NAME = "expressName";
		
		/**
		 *  活动配送码
		 */
		public final static String COLUMN_ACTIVITY_CODE = "activityCode";
		
		/**
		 *  数量
		 */
		public final static String COLUMN_QUANTITY = "quantity";
		
		/**
		 *  购买手机号
		 */
		public final static String COLUMN_PHONE = "phone";
		
		/**
		 *  收货人
		 */
		public final static String COLUMN_RECEIVER = "receiver";
		
		/**
		 *  电子码
		 */
		public final static String COLUMN_ENTRANCE_CODE = "entranceCode";
		
		/**
		 *  买家留言
		 */
		public final static String COLUMN_BUYER_MSG = "buyerMsg";
		
		/**
		 *  详情url
		 */
		public final static String COLUMN_DETAIL_URL = "detail_url";
		
		/**
		 * 创建时间
		 */
		public final static String COLUMN_CREATE_TIME = "createTime";
		
		/**
		 *  客服电话
		 */
		public final static String COLUMN_SERVICE_PHONE = "servicePhone";
		
		/**
		 *  客服时间
		 */
		public final static String COLUMN_SERVICE_TIME = "serviceTime";
		
		/**
		 *  套票列表
		 */
		public final static String COLUMN_SET_LIST = "setList";
		
		/**
		 *  是否支付
		 */
		public final static String CREATE_IS_PAYED = "isPayed";
		
		/**
		 *  支付时间
		 */
		public final static String COLUMN_PAYED_TIME = "payedTime";
		
		/**
		 *  支付方式
		 */
		public final static String COLUMN_PAY_MODTHOD = "payModthod";
		
		/**
		 *  支付通知
		 */
		public final static String COLUMN_PAY_NOTIFY = "payUpdate";
		
		/**
		 *  是否推荐
		 */
		public final static String COLUMN_RECOMMEND = "recommend";
		
		/**
		 *  城市代码
		 */
		public final static String COLUMN_CITY_CODE = "city_code";
		
		/**
		 *  是否售罄
		 */
		public final static String COLUMN_SOLD_OUT = "soldOut";
		
		/**
		 *  票价数
		 */
		public final static String COLUMN_PRICE_LEVEL = "priceLevel";
		
		/**
		 *  是否默认
		 */
		public final static String COLUMN_DEFAULT = "_default";
		
		/**
		 *  描述
		 */
		public final static String COLUMN_DESC = "_desc";
		
	}
	
	/**
	 * Its status and time constants are named STATUS and CREATE_TIME, and its payment and order
	 * type constants use the CREATE_ prefix, not COLUMN_STATUS or COLUMN_CREATE_TIME as in
	 * TABLE_ORDER_DETAIL, so code written against one table does not compile unchanged against the
	 * other.
	 */
	public interface TABLE_MY_ORDER {
		
		public final static String TABLE_NAME = "t_my_order";
		
		/**
		 * 主键自增长
		 */
		public final static String COLUMN_ORDER_ID = "orderId";
		
		/**
		 *  产品名称
		 */
		public final static String COLUMN_NAME = "name";
		
		/**
		 *  演出图片url
		 */
		public final static String COLUMN_EVENT_IMG_URL = "eventImgUrlv";
		
		/**
		 *  收货方式   取票方式(1：上门取票、3：配送票 6：电子票，10:电子票2)
		 */
		public final static String COLUMN_RECEIVING_STYLE = "receivingStyle";
		
		/**
		 *  状态
		 */
		public final static String STATUS = "status";
		
		/**
		 *  快递费用
		 */
		public final static String COLUMN_SHIPPING_FEE = "shippingFee";
		
		/**
		 *  订单总额
		 */
		public final static String COLUMN_ORDER_AMOUNT = "orderAmount";
		
		/**
		 *  数量
		 */
		public final static String COLUMN_QUANTITY = "quantity";
		
		/**
		 * 用户id
		 */
		public final static String COLUMN_USER_ID = "user_id";
		
		/**
		 *  是否支付
		 */
		public final static String CREATE_IS_PAYED = "isPayed";
		
		/**
		 *  是否支持分期 1 2
		 */
		public final static String CREATE_TYPE_ORDER = "typeOrder";
		
		/**
		 * 创建时间
		 */
		public final static String CREATE_TIME = "createTime";
		
	}
	
	/**
	 * regionType gives the level of a row and parentId points at the row above it, so the regions
	 * form a tree read by following parentId.
	 */
	public interface TABLE_AREA_NUM {
		
		public final static String TABLE_NAME = "t_pw_area_num_info";
		
		/** 行政区域ID(C,N,C1,D1,D2) */
		public final static String COLUMN_REGION_ID = "regionId";
		
		/** 行政区域名称 */
		public final static String COLUMN_REGION_NAME = "regionName";
		
		/** 行政区域类型：C1,D1,N,D2 */
		public final static String COLUMN_REGION_TYPE = "regionType";
		
		/** 上级区域ID（若记录为D2，则ID对应N中该分组D1中的ID编号） */
		public final static String COLUMN_PARENT_ID = "parentId";
		
		/** 数量 */
		public final static String COLUMN_SERIES = "series";
	}
	
	/**
	 * Column strings for one event, including price range, seat maps, sale date and service
	 * contacts; it holds two separate recommendation columns, recommend and isRecommend, that must
	 * not be swapped.
	 */
	public interface TABLE_CATEGORY_INFO {
		
		/**
		 * Differs from TABLE_ALL_CATEGORY.TABLE_NAME only by the _info suffix.
		 */
		public final static String TABLE_NAME = "t_allCategory_info";
		
		/**
		 *  产品id
		 */
		public final static String COLUMN_EVENT_ID = "eventId";
		
		/**
		 *  产品名称
		 */
		public final static String COLUMN_NAME = "name";
		
		/**
		 *  场馆名称
		 */
		public final static String COLUMN_VENUES_NAME = "venuesName";
		
		/**
		 *  场馆地址
		 */
		public final static String COLUMN_VENUES_ADDR = "venuesAddr";
		
		/**
		 *  演出图片url
		 */
		public final static String COLUMN_EVENT_IMG_URL = "eventImgUrlv";
		
		/**
		 *  座位图
		 */
		public final static String COLUMN_SEATMAP_URL = "seatmapUrl";
		
		/**
		 *  演出时间
		 */
		public final static String COLUMN_EVENT_DATE_TIME = "eventDatetime";
		
		/**
		 *  状态
		 */
		public final static String COLUMN_STATUS = "status";
		
		/**
		 * 更新时间
		 */
		public final static String COLUMN_UPDATE_TIME = "updateTime";
		
		/**
		 *  最高票价
		 */
		public final static String COLUMN_HIGH_PRICE = "highPrice";
		
		/**
		 *  最低票价
		 */
		public final static String COLUMN_LOW_PRICE = "lowPrice";
		
		/**
		 *  城市代码
		 */
		public final static String COLUMN_CITY_CODE = "city_code";
		
		/**
		 *  是否推荐
		 */
		public final static String COLUMN_RECOMMEND = "recommend";
		
		/**
		 *  地区名称
		 */
		public final static String COLUMN_AREA_NAME = "areaName";
		
		/**
		 *  大座位图
		 */
		public final static String COLUMN_SETMAP_URL_BIG = "setmapUrlBig";
		
		/**
		 *  描述
		 */
		public final static String COLUMN_DESC = "desc";
		
		/**
		 * 开售时间
		 */
		public final static String COLUMN_OPEN_SALE_DATE = "openSaleDate";
		
		/**
		 *  详情url
		 */
		public final static String COLUMN_DETAIL_URL = "detail_url";
		
		/**
		 *  客服时间
		 */
		public final static String COLUMN_SERVICE_TIME = "serviceTime";
		
		/**
		 *  客服电话
		 */
		public final static String COLUMN_SERVICE_PHONE = "servicePhone";
		
		/**
		 *  是否售罄
		 */
		public final static String COLUMN_SOLD_OUT = "soldOut";
		
		/**
		 *  演出日期
		 */
		public final static String COLUMN_EVENT_DATE = "eventDate";
		
		/**
		 *  是否推荐
		 */
		public final static String COLUMN_IS_RECOMMEND = "isRecommend";
		
	}
	
	/**
	 * A category code and its display name per row.
	 */
	public interface TABLE_ALL_CATEGORY {
		
		public final static String TABLE_NAME = "t_allCategory";
		
		/**
		 *  分类代码
		 */
		public final static String COLUMN_CATEGORY_CODE = "categoryCode";
		
		/**
		 *  分类名称
		 */
		public final static String COLUMN_CATEGORY_NAME = "categoryName";
		
	}
	
	/**
	 * Has both areaCode and code columns, and names the area with area_name, unlike areaName in
	 * TABLE_CATEGORY_INFO.
	 */
	public interface TABLE_AREA_CODE {
		
		public final static String TABLE_NAME = "t_areaCode";
		
		/**
		 * A separate column from COLUMN_CODE below; the two constants are not interchangeable.
		 */
		public final static String COLUMN_AREA_CODE = "areaCode";
		
		/**
		 *  地区名称
		 */
		public final static String COLUMN_AREA_NAME = "area_name";
		
		/**
		 *  地区代码
		 */
		public final static String COLUMN_CODE = "code";
		
		/**
		 *  是否热门
		 */
		public final static String COLUMN_IS_HOT_CITY = "isHotCity";
		
		/**
		 *  是否为标题
		 */
		public final static String COLUMN_IS_HEADER = "isHeader";
		
	}
	
	/**
	 * Store goods listed per typeId with title, image and detail text.
	 */
	public interface TABLE_STORE_TYPE_GOODS {
		
		public final static String TABLE_NAME = "t_store_type_goods";
		
		/**
		 * 用户Id
		 */
		public final static String COLUMN_USER_ID = "userId";
		
		/**
		 * 商品id
		 */
		public final static String COLUMN_TYPE_ID = "typeId";
		
		/**
		 *  标题
		 */
		public final static String COLUMN_TITLE = "title";
		
		/**
		 *  图片
		 */
		public final static String COLUMN_IMG = "img";
		
		/**
		 *  内容详情
		 */
		public final static String COLUMN_DETAIL = "detail";
	}
	
	/**
	 * Hot store goods with two prices, a coin amount, a free-shipping flag, a listing state and a
	 * count. COLUMN_CLASS maps to hotClass, so the Java name and the column name differ.
	 */
	public interface TABLE_STORE_HOT_GOODS {
		
		public final static String TABLE_NAME = "t_store_hot_goods";
		
		/**
		 * 用户Id
		 */
		public final static String COLUMN_USER_ID = "userId";
		
		/**
		 *  分类
		 */
		public final static String COLUMN_CLASS = "hotClass";
		
		/**
		 *  商品id
		 */
		public final static String COLUMN_HOT_ID = "hotId";
		
		/**
		 *  商品价格1
		 */
		public final static String COLUMN_PRICE1 = "price1";
		
		/**
		 *  商品价格2
		 */
		public final static String COLUMN_PRICE2 = "price2";
		
		/**
		 *  商品标题
		 */
		public final static String COLUMN_TITLE = "title";
		
		/**
		 *  商品描述
		 */
		public final static String COLUMN_DETAIL = "detail";
		
		/**
		 *  商品标签1
		 */
		public final static String COLUMN_TITLE2 = "title2";
		
		/**
		 *  商品图片
		 */
		public final static String COLUMN_PICS = "pics";
		
		/**
		 *  商品金币
		 */
		public final static String COLUMN_JINBI = "jinbi";
		
		/**
		 * 热门
		 */
		public final static String COLUMN_HOT = "hot";
		
		/**
		 *  是否包邮
		 */
		public final static String COLUMN_YUNFEI = "yunfei";
		
		/**
		 *  是否收录
		 */
		public final static String COLUMN_STATE = "state";
		
		/**
		 *  商品数量
		 */
		public final static String COLUMN_NUM = "num";
	}
	
	/**
	 * isHeader is the same column string as in TABLE_AREA_CODE; COLUMN_ACHIEVE_INTRODUCE maps to
	 * introduce, and channel_flag and create_time are snake_case while the other columns are
	 * camelCase.
	 */
	public interface TABLE_ACHIEVE_INFO {
		
		public final static String TABLE_NAME = "t_achieve";
		
		/**
		 * 用户Id
		 */
		public final static String COLUMN_USER_ID = "userId";
		
		/**
		 *  成就名称
		 */
		public final static String COLUMN_ACHIEVE_NAME = "achieveName";
		
		/**
		 *  心意值
		 */
		public final static String COLUMN_HEART_VALUE = "heartValue";
		
		/**
		 *  成就介绍
		 */
		public final static String COLUMN_ACHIEVE_INTRODUCE = "introduce";
		
		/**
		 *  完成数量
		 */
		public final static String COLUMN_ACHIEVEMENT_COUNT = "achievementCount";
		
		/**
		 *  最近完成
		 */
		public final static String COLUMN_IS_ACHIEVEMENT = "isAchievement";
		
		/**
		 *  标题
		 */
		public final static String COLUMN_HEADER_TITLE = "headerTitle";
		
		/**
		 *  是否为标题
		 */
		public final static String COLUMN_IS_HEADER = "isHeader";
		
		/**
		 *  位置
		 */
		public final static String COLUMN_POSITION = "position";
		
		/**
		 *  完成渠道
		 */
		public final static String COLUMN_CHANNEL_FLAG = "channel_flag";
		
		/**
		 *  修改时间
		 */
		public final static String COLUMN_CREATE_TIME = "create_time";
	}
}
