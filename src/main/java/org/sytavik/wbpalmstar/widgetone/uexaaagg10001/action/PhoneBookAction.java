/*
 * Lets the user edit a fixed number of contact rows for the current device, loads them from a
 * local cache and the server, and saves them back in two stages. onCreate sizes the list by device
 * type, binds the adapter to mDataList and starts the load. The submit button validates every row
 * before saving. Saving first sends the rows in groups of five as sequential device commands, and
 * only after all of them succeed does it upload the whole list with the server record id mId, then
 * reload on success. mDataList is shared by reference with the adapter, so every replacement
 * clears and refills it in place and then notifies.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanlerio.model.entity.Contact;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.ContactModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.exception.ValidateException;
import com.lanlerio.securitysdk.interceptor.ValidateInterceptor;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindTelResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.PhoneBookAdapter2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPhoneBookView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhoneBookAction extends BaseAction<IPhoneBookView> implements PhoneBookAdapter2.PhoneBookListener{

	/**
	 * Created in initRecyclerView; every later change to the rows is followed by
	 * notifyDataSetChanged on it.
	 */
	private PhoneBookAdapter2 mAdapter;
	/**
	 * Editable rows, holding COUNT entries once initialised. The same list object is handed to the
	 * adapter and to the save chain, so it is refilled with clear/addAll rather than reassigned.
	 */
	private final List<Contact> mDataList = new ArrayList<>(10);
	/**
	 * Cleared on the first findPhoneBookData run, so reloads after a save skip the local cache.
	 */
	private boolean mIsFirstLoaded = true;
	/**
	 * Row count, set to 15 or 10 in initRecyclerView before any row is created; it also selects
	 * the upload call and how many five-row command groups are built.
	 */
	private int COUNT = 15;
	/**
	 * Server record id taken from the first entry of the last successful lookup and passed to the
	 * upload call; it stays 0 until a lookup succeeds.
	 */
	private long mId = 0;

	public PhoneBookAction(IPhoneBookView phoneBookView) {
		super(phoneBookView);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Validation stops at the first row that fails, shows a message and scrolls to that row.
		// Rows with both name and phone empty are skipped, so blank slots are allowed.
		registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapter.notifyDataSetChanged();
				for(int i = 0; i< mDataList.size(); i++){
					Contact c = mDataList.get(i);

					if(!TextUtils.isEmpty(c.name) || !TextUtils.isEmpty(c.phone)) {
						if(!TextUtils.isEmpty(c.name) && TextUtils.isEmpty(c.phone)) {
							mView.showShortMessage(R.string.phone_cannot_empty);
							mView.getRecyclerView().scrollToPosition(i);
							return;
						}else if(TextUtils.isEmpty(c.name) && !TextUtils.isEmpty(c.phone)){
							mView.showShortMessage(R.string.name_cannot_empty);
							mView.getRecyclerView().scrollToPosition(i);
							return;
						}

						// Both fields are non-empty here because the checks above return
						// otherwise, so the length and substring calls below work on non-empty
						// strings.
						if(c.name.length() > 14) {
							mView.showShortMessage(R.string.nickname_hint);
							mView.getRecyclerView().scrollToPosition(i);
							return;
						}else if(" ".equals(c.name.substring(0, 1)) || " ".equals(c.name.substring(c.name.length() - 1))){
							mView.showShortMessage(R.string.no_space_trim);
							mView.getRecyclerView().scrollToPosition(i);
							return;
						}

						// The phone must be 2 to 19 characters before the format check: "1" fails
						// on length, while "12" goes on to verifyPhoneNumber.
						if(c.phone.length() > 19 || c.phone.length() < 2){
							mView.showShortMessage(R.string.phone_hint);
							mView.getRecyclerView().scrollToPosition(i);
							return;
						}else if(!StringUtils.verifyPhoneNumber(c.phone)){
							mView.showShortMessage(R.string.phone_format_error);
							mView.getRecyclerView().scrollToPosition(i);
							return;
						}

					}
				}

				// Reached only when every row passed the checks above.
				savePhoneBooks();
			}
		});

		initRecyclerView();
		findPhoneBookData();
	}

	private void initRecyclerView(){
		Device device = mView.getApp().getCurrentDevice();
		// TB 2 selects 15 rows, TB -1 falls back to the model lookup, and any other value gives
		// 10.
		if(device.TB == 2 || (device.TB == -1 && DeviceMode.hasTB15(device.model))){
			COUNT = 15;
		}else{
			COUNT = 10;
		}

		RecyclerView recyclerView = mView.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
		// Fills the list with blank rows of type 1 for the current device, so the adapter has
		// COUNT slots before any data arrives.
		for(int i =0;i<COUNT; i++) {
			Contact contact =  new Contact();
			contact.name = "";
			contact.phone = "";
			contact.did = mView.getApp().getCurrentDevice().getDid();
			contact.type = 1;
			mDataList.add(contact);
		}

		recyclerView.setAdapter(mAdapter = new PhoneBookAdapter2(mView.getContext(), mDataList, this));
	}

	@Override
	public void onPickContactClicked(int pos) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		mView.getRxActivity().startActivityForResult(intent, pos);
	}

	/**
	 * Expects the request code from onPickContactClicked as pos; positions outside the list are
	 * ignored. Name or phone may be null here, and the submit checks treat null as empty.
	 */
	public void onPickContactResult(int pos, String name, String phone) {
		if(pos < 0 || pos >= mDataList.size()){
			return;
		}

		Contact contact = mDataList.get(pos);
		contact.name = name;
		contact.phone = phone;
		mAdapter.notifyDataSetChanged();
	}

	private void findPhoneBookData(){
		// Reads the cache, fetches from the server, stores the server list locally and then shows
		// it; the work runs on the io scheduler and results are delivered on the main thread.
		registerSubscription("findPhoneBookData", Observable.just(mView.getApp().getCurrentDevice())
				.map(new Func1<Device, Device>() {
					@Override
					public Device call(Device device) {
						// The local cache is read only on the first load, and only used if it
						// holds exactly COUNT entries. The cache is read on the io scheduler and
						// applied to the list on the main thread, where the adapter is notified.
						if (mIsFirstLoaded) {
							mIsFirstLoaded = false;
							final List<Contact> lists = new ContactModule().getContactsByType(1, device.getDid());
							if (lists != null && lists.size() == COUNT) {
								AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
									@Override
									public void call() {
										mDataList.clear();
										mDataList.addAll(lists);
										mAdapter.notifyDataSetChanged();
									}
								});
							}
						}

						return device;
					}
				})
				.flatMap(new Func1<Device, Observable<FindTelResponse>>() {
					@Override
					public Observable<FindTelResponse> call(Device device) {
						return SecuritySDK.findPhoneBookInfo(mView.getApp().getCurrentDevice().getDid(), mView.getApp().getCurrentDevice().getDidId());
					}
				})
				.map(new Func1<FindTelResponse, List<Contact>>() {
					@Override
					public List<Contact> call(FindTelResponse findTelResponse) {
						// A non-success status or null data ends the chain with an exception,
						// which reaches the subscriber's onError and leaves the current rows
						// unchanged.
						if(findTelResponse.status == ResponseConfig.STATUS_SUCCESS && findTelResponse.data != null){
							mId = findTelResponse.data.get(0).id;
							// Parses the first entry into contacts of type 1 for the current
							// device, passing COUNT as the expected size.
							return FindTelResponse.parseContacts(findTelResponse.data.get(0), 1, mView.getApp().getCurrentDevice().getDid(), COUNT);
						}
						throw new RuntimeException();
					}
				})
				.map(new Func1<List<Contact>, List<Contact>>() {
					@Override
					public List<Contact> call(List<Contact> lists) {
						if (lists != null) {
							// Stores the server list under type 1 for the device, which is what
							// the first-load cache read looks up.
							new ContactModule().updateContacts(1, mView.getApp().getCurrentDevice().getDid(), lists);
						}

						return lists;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<List<Contact>>(){
					@Override
					public void onNext(List<Contact> contacts) {
						super.onNext(contacts);
						// A list of any other size is dropped and the displayed rows stay as they
						// were.
						if(contacts != null && contacts.size() == COUNT){
							mDataList.clear();
							mDataList.addAll(contacts);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
					}
				}));
	}

	private void savePhoneBooks() {
		// Alias of mDataList, not a copy, so the grouped commands and the later upload read the
		// same Contact objects.
		final List<Contact> contactList = mDataList;
		final Map<Integer, List<Contact>> map = new LinkedHashMap<>(contactList.size() / 5);
		// Builds groups of five rows. COUNT 15 gives keys 0, 1 and 2; COUNT 10 gives keys 0 and 1.
		// Each key indexes prefix below.
		for (int i = 0, size = contactList.size() / 5; i < size; i++) {
			List<Contact> contacts = new ArrayList<>(5);
			for (int index = i * 5; index < (i + 1) * 5; index++) {
				contacts.add(contactList.get(index));
			}

			map.put(i, contacts);
		}

		try {
			// Runs after grouping but before any command is built or sent, so a rejected name
			// sends nothing.
			checkList(contactList);
		} catch (Exception e) {
			e.printStackTrace();

			if (e instanceof ValidateException) {
				// The message is filled with the offending string carried by the
				// ValidateException.
				mView.showShortMessage(
						String.format(Locale.getDefault(), mView.getContext().getString(R.string.format_valid_str), ((ValidateException) e).valid));
			}
			return;
		}

		final String[] prefix = {"D54", "D55", "D68"};
		// Holds one command per group, at most three, in group order; polling it drives the send
		// sequence.
		final Queue<String> cmdQueue = new LinkedBlockingDeque<>(3);

		for(Map.Entry<Integer, List<Contact>> entry: map.entrySet()){
			StringBuilder cmdBuilder = new StringBuilder();
			// Example for one group: test?dev_id=<did>&com=D54&param1=<encoded phone>-<hex name>…
			// up to param5. A null phone or name is sent as empty.
			cmdBuilder.append("test?dev_id=").append(mView.getApp().getCurrentDevice().getDid()).append("&com=").append(prefix[entry.getKey()]);
			for(int i = 0, size = entry.getValue().size(); i < size; i++){
				Contact c = entry.getValue().get(i);
				cmdBuilder.append("&param").append(i + 1).append("=").append(StringUtils.encodeURIComponent(c.phone != null ? c.phone : "")).append("-").append(StringUtils.toHexString(c.name != null ? c.name : ""));
			}

			cmdQueue.offer(cmdBuilder.toString());
		}

		mView.showLoadingMsg();
		// Each step sends the next queued command and recurses through flatMap(this) once the
		// reply arrives, so commands go out one at a time. When the queue is empty it emits the
		// last reply. With three groups, the outer call sends D54, then func1 sends D55, then D68,
		// then emits.
		final Func1<BaseCmdResponse, Observable<BaseCmdResponse>> func1 = new Func1<BaseCmdResponse, Observable<BaseCmdResponse>>() {
			@Override
			public Observable<BaseCmdResponse> call(BaseCmdResponse response) {
				return cmdQueue.isEmpty() ? Observable.just(response) : SecuritySDK.sendCommand(cmdQueue.poll()).map(new CommandNetWorkMap<BaseCmdResponse>()).flatMap(this);
			}
		};

		registerSubscription("savePhoneBooks", Observable.just(map).flatMap(new Func1<Map<Integer, List<Contact>>, Observable<BaseCmdResponse>>() {
			@Override
			public Observable<BaseCmdResponse> call(Map<Integer, List<Contact>> map) {
				// Sends the first queued command; func1 continues with the rest.
				return SecuritySDK.sendCommand(cmdQueue.poll()).map(new CommandNetWorkMap<BaseCmdResponse>()).flatMap(func1);
			}
		}).map(new CommandNetWorkMap<BaseCmdResponse>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView){
			@Override
			public void onCompleted() {
				super.onCompleted();
				LogUtils.log("------发送指令成功------");
				modifyPhoneBookInfo(contactList);
			}
		}));
	}

	/**
	 * Uploads all rows with the device ids and mId; a successful response reloads the data from
	 * the server.
	 */
	private void modifyPhoneBookInfo(final List<Contact> contactList){
		final Device device = mView.getApp().getCurrentDevice();
		registerSubscription("modifyPhoneBookInfo",
				Observable.just(contactList)
						.flatMap(new Func1<List<Contact>, Observable<BaseResponse>>() {
							@Override
							public Observable<BaseResponse> call(List<Contact> contacts) {
								// With 15 rows the fifteen-pair call is used; otherwise the first
								// ten rows are sent.
								if(COUNT == 15){
									return SecuritySDK.upPhoneBookInFifteen(device.getDidId(),
											device.getDid(),
											contactList.get(0).name,
											contactList.get(0).phone,
											contactList.get(1).name,
											contactList.get(1).phone,
											contactList.get(2).name,
											contactList.get(2).phone,
											contactList.get(3).name,
											contactList.get(3).phone,
											contactList.get(4).name,
											contactList.get(4).phone,
											contactList.get(5).name,
											contactList.get(5).phone,
											contactList.get(6).name,
											contactList.get(6).phone,
											contactList.get(7).name,
											contactList.get(7).phone,
											contactList.get(8).name,
											contactList.get(8).phone,
											contactList.get(9).name,
											contactList.get(9).phone,
											contactList.get(10).name,
											contactList.get(10).phone,
											contactList.get(11).name,
											contactList.get(11).phone,
											contactList.get(12).name,
											contactList.get(12).phone,
											contactList.get(13).name,
											contactList.get(13).phone,
											contactList.get(14).name,
											contactList.get(14).phone,
											mId);
								}else{
									return SecuritySDK.upPhoneBookInTen(device.getDidId(),
											device.getDid(),
											contactList.get(0).name,
											contactList.get(0).phone,
											contactList.get(1).name,
											contactList.get(1).phone,
											contactList.get(2).name,
											contactList.get(2).phone,
											contactList.get(3).name,
											contactList.get(3).phone,
											contactList.get(4).name,
											contactList.get(4).phone,
											contactList.get(5).name,
											contactList.get(5).phone,
											contactList.get(6).name,
											contactList.get(6).phone,
											contactList.get(7).name,
											contactList.get(7).phone,
											contactList.get(8).name,
											contactList.get(8).phone,
											contactList.get(9).name,
											contactList.get(9).phone,
											mId);
								}
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
							@Override
							public void onNext(BaseResponse baseResponse) {
								super.onNext(baseResponse);
								// The server message is shown whatever the status.
								mView.showShortMessage(baseResponse.message);
								// Only a success status triggers a reload. Since mIsFirstLoaded is
								// already false, that reload skips the local cache.
								if(baseResponse.status == ResponseConfig.STATUS_SUCCESS)
									findPhoneBookData();
							}
						}));
	}

	/**
	 * Throws a ValidateException carrying the first entry of ValidateInterceptor.mValidStringList
	 * found in any name; null names and a null list pass.
	 */
	private void checkList(List<Contact> list) throws Exception {
		if (list != null) {
			for (Contact c : list) {
				for (String vs : ValidateInterceptor.mValidStringList) {
					if (c.name != null && c.name.contains(vs))
						throw new ValidateException("非法字符", vs);
				}
			}
		}
	}
}
