/*
 * Deletes one patient by running the interactor's Single on the io scheduler and handling the
 * result on the Android main thread. Each subscription's Disposable is kept in a
 * CompositeDisposable, so unsubscribe can cancel requests still in flight. Both result paths first
 * check the view's isFinishing and drop the result for a closing screen. Otherwise they call the
 * view's success or error method and then hide progress.
 */
package com.health.doctor.myPatient.delete;

import android.content.Context;

import com.seldafen.util.Logger;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DeletePatientPresenterImpl implements DeletePatientContract.Presenter {
    private final DeletePatientContract.View deletePatientView;
    private final CompositeDisposable compositeDisposable;
    private final DeletePatientContract.Interactor deletePatientInteractor;
    private final String TAG = getClass().getSimpleName();

    @Inject
    public DeletePatientPresenterImpl(DeletePatientContract.View view, Context context) {
        this.deletePatientView = view;
        this.compositeDisposable = new CompositeDisposable();
        this.deletePatientInteractor = new DeletePatientInteractorImpl(context);
    }

    @Override
    public void deletePatient(boolean isShowProgress, final String patientGuild) {
        // When false, no progress is shown, yet hideProgress is still called when the result
        // arrives.
        if (isShowProgress) {
            deletePatientView.showProgress();
        }
        // subscribeOn(io) starts the request off the main thread; observeOn makes the callbacks
        // below touch the view on the main thread.
        deletePatientInteractor.deletePatient(patientGuild).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull String s) {
                        onNetworkRequestSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only the exception's message reaches the view, and getMessage may be
                        // null.
                        onNetworkRequestError(e.getMessage());
                    }
                });
    }

    public void onNetworkRequestSuccess() {
        // A finishing view gets neither the result nor hideProgress.
        if (deletePatientView.isFinishing()) {
            Logger.d(TAG, "deletePatientView is finishing!");
            return;
        }
        deletePatientView.onDeletePatientSuccess();
        deletePatientView.hideProgress();
    }

    public void onNetworkRequestError(String errorMessage) {
        if (deletePatientView.isFinishing()) {
            Logger.d(TAG, "deletePatientView is finishing!");
            return;
        }
        deletePatientView.showErrorResponsePrompt(errorMessage);
        deletePatientView.hideProgress();
    }

    @Override
    public void unsubscribe() {
        // clear disposes the held subscriptions but, unlike dispose, leaves the composite usable,
        // so deletePatient still works afterwards.
        compositeDisposable.clear();
    }
}
