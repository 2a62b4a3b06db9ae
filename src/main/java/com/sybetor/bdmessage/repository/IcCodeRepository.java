/*
 * Fetches commander cards through the CommanderCardApi service built by RetrofitManager, turns the
 * response into a list of IC codes, stores that list with BeiDouCache.saveCommanders, and delivers
 * it to an IcCodeView. Parsing and caching both run inside map, so the cache is written before the
 * view sees the list, and only when parsing gets that far. The outcome arrives through
 * ObserverAdapter.handleResult.
 */
package com.sybetor.bdmessage.repository;

import android.support.annotation.Nullable;

import com.sybetor.apilib.callback.observer.ObserverAdapter;
import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.retrofit.RetrofitManager;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.apilib.model.HttpResultModel;
import com.sybetor.apilib.model.ListDataModel;
import com.sybetor.bdmessage.api.entity.CommanderEntity;
import com.sybetor.bdmessage.api.remote.CommanderCardApi;
import com.sybetor.bdmessage.mvp.IcCodeContract;
import com.sybetor.bdmessage.local.BeiDouCache;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IcCodeRepository implements IcCodeContract {

    /**
     * 加载IC卡号
     */
    public void loadIcCodes(@Nullable IcCodeView icCodeView) {
        // Only a weak reference to the view is held, so a closed screen can be collected while the
        // request is in flight. handleResult drops the result once the view is gone.
        final WeakReference<IcCodeView> viewRef = new WeakReference<>(icCodeView);

        final Observable<HttpResultModel<ListDataModel<CommanderEntity>>> observable
                = RetrofitManager.getInstance().createService(CommanderCardApi.class).fetchCommanderCards();

        observable.map(IcCodeRepository::parseCommanderCards)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ObserverAdapter<ArrayList<String>>(viewRef.get()) {
                    @Override
                    protected void handleResult(boolean success, ArrayList<String> data, String message) {
                        if (viewRef.get() == null) {
                            return;
                        }
                        // success and message are supplied by ObserverAdapter, which decides
                        // whether a result or an error is delivered.
                        if (success) {
                            viewRef.get().showIcCodes(data);
                        } else {
                            viewRef.get().onMessage(message);
                        }
                    }
                });
    }

    /**
     * Reads responseEntity.data.list directly. When CommonUtils.isNotEmpty rejects the list, the
     * result is empty but is still passed to BeiDouCache.saveCommanders. The codes keep the
     * server's order, one per entity.
     */
    private static ArrayList<String> parseCommanderCards(HttpResultModel<ListDataModel<CommanderEntity>> responseEntity) throws Exception {
        final List<CommanderEntity> commanders = responseEntity.data.list;

        final ArrayList<String> icCodes = new ArrayList<>();
        if (CommonUtils.isNotEmpty(commanders)) {
            for (final CommanderEntity commander : commanders) {
                icCodes.add(commander.getIcCode());
            }
        }

        BeiDouCache.saveCommanders(icCodes);
        return icCodes;
    }

}
