/*
 * Groups the home tab's view type, a module that carries the view instance into injection, and the
 * component interface that injects HomeFragment.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

/**
 * HomeFragment contract.
 */

public interface TabHomeContract {

	interface TabHomeView extends MvpView {
	}

	/**
	 * Only stores the view; TabHomeViewFactory.provideViewChecked rejects a null one.
	 */
	public class ViewModule {
		private TabHomeView view;

		public ViewModule(TabHomeContract.TabHomeView view) {
			this.view = view;
		}


		public TabHomeView getView() {
			return view;
		}
	}

	public interface TabHomeComponent {
		void inject(HomeFragment fragment);
	}
}
