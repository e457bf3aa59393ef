package com.lordalia.contract;

public interface MainContract {

    /** What the presenter asks of the stream screen when the cloud's play-time messages arrive. */
    interface View {
        void timeHint();

        void timeoutEnd();

        void showUsableTime(int usableTime);
    }
}
