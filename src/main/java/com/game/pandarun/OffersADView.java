package com.game.pandarun;

import com.guess.film.OffersWebView;

/**
 * game ad view
 */
public class OffersADView extends OffersWebView {
}
