/*
 * Groups the interfaces of the address book screen: the view asks the presenter via
 * contactConfigInfo, the presenter calls the interactor, the interactor reports the raw result to
 * the listener, and the presenter then updates the view.
 */
package com.health.doctor.communicaiongroup;

public class CommunicationGroupContact {
    private CommunicationGroupContact() {
    }

    public interface CommunicationGroupView {
        void showProgress();

        void hideProgress();

        void getContactConfigInfoSuccess(ContactList contactList);

        void getContactConfigInfoFailure(String msg);
    }

    public interface CommunicationGroupPresenter {
        void contactConfigInfo();
    }

    public interface CommunicationGroupListener {
        void onContactConfigInfoSuccess(String result);

        void onContactConfigInfoFailure(String msg);
    }

    public interface CommunicationGroupInteractor {
        void contactConfigInfo(CommunicationGroupListener listener);
    }
}
