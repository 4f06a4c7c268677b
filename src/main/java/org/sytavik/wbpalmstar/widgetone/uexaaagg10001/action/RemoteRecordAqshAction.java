package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.RemoteRecordAqshAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IRemoteCameraView;

/**
 * 与 RemoteRecordAction 相同，只是列表用 RemoteRecordAqshAdapter
 */
public class RemoteRecordAqshAction extends RemoteRecordAction implements RemoteRecordAqshAdapter.OnItemClickListener {

    public RemoteRecordAqshAction(IRemoteCameraView view) {
        super(view);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        RemoteRecordAqshAdapter adapter = new RemoteRecordAqshAdapter(mView.getContext(), mRecordList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemLongClicked(View v, RemoteRecordAqshAdapter.PhotoWallHolder photoWallHolder, int pos) {
    }
}
