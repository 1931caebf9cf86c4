package com.garnetec.base_library.music.manager;

import java.util.Random;

public class RandomTools {
    private static final Random random = new Random();

    /**
     * A number from 0 to max, both included.
     */
    public static int getRandomNumber(int max) {
        return random.nextInt(max + 1);
    }
}
