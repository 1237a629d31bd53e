package com.vellenia.audiolibrary;

public final class R {

    private R(){

    }
}
