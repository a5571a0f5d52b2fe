package com.garralio.freecell.ui;

/**
 * The classic numbered FreeCell deals: game n shuffles with a linear congruential generator seeded
 * with n. Codes are rank ("A23456789TJQK") then suit ("DCSH"), listed so that the last code is the
 * first card dealt.
 */
public final class SeededDeck {
    private static final String RANKS = "A23456789TJQK";
    private static final String SUITS = "CDHS";
    private final int seed;
    private final String[] cardCodes = new String[52];

    public SeededDeck(int seed) {
        this.seed = seed;
        String[] deck = new String[52];
        for (int i = 0; i < 52; i++) {
            deck[i] = "" + RANKS.charAt(i / 4) + SUITS.charAt(i % 4);
        }
        long state = seed;
        for (int left = 52; left > 0; left--) {
            state = (state * 214013 + 2531011) & 0x7fffffff;
            int j = (int) (state >> 16) % left;
            cardCodes[left - 1] = deck[j];
            deck[j] = deck[left - 1];
        }
    }

    public final int getSeed() {
        return seed;
    }

    public final String[] getCardCodes() {
        return cardCodes;
    }
}
