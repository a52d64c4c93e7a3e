/*
 * Shows the user's certificates as a paged list. bindViews creates the list and adapter, which
 * share the same backing list. Each refresh or page load asks LCRemote for the current page, and
 * the callback either replaces the list (from the start) or appends to it before notifying the
 * adapter.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.learncenter.bean.Certificate;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.CertificateAdapter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class MyCertificateListFragment extends BaseListFragment {

	private List<Certificate> certificates;

	private CertificateAdapter adapter;

	public static Fragment newInstance() {
		return new MyCertificateListFragment();
	}

	@Override
	protected void bindViews(View container) {
		super.bindViews(container);
		setEmptyTipText("暂无证书");
		certificates = new ArrayList<>();
		adapter = new CertificateAdapter(getActivity(), certificates);
		getListView2().setAdapter(adapter);
	}

	@Override
	protected void setRefreshing(boolean fromStart) {
		super.setRefreshing(fromStart);
		// When updatePage reports false, no request is made for this refresh.
		if (!updatePage(fromStart)) return;
		LCRemote.listCertificates(getActivity(), getPageInfo(), (data, certificate) -> onCertificatesLoaded(fromStart, data, certificate));
	}

	private void onCertificatesLoaded(boolean fromStart, ResponseData data, List<Certificate> certificate) {
		// Loading stops whether the request succeeded or not, so a failure does not leave the
		// spinner running.
		stopLoading();
		if (data.isSuccess()) {
			// A load from the start replaces the list, and a later page adds to it. A null page
			// adds nothing.
			if (fromStart) {
				certificates.clear();
			}
			if (certificate != null)
				certificates.addAll(certificate);
			adapter.notifyDataSetChanged();

		}
		// A failed first load also shows the empty tip, because the list is still empty.
		if (certificates.isEmpty()) {
			showEmptyTip();
		}

	}
}
