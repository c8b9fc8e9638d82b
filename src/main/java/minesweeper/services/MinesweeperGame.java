/*
 * Gives BaseGame the name "minesweeper" and keeps one shared instance, created on the first
 * getInstance call.
 */
package minesweeper.services;

import game.BaseGame;

public class MinesweeperGame extends BaseGame {
    public static MinesweeperGame instance;

    @Override
    public String getGameName() {
        return "minesweeper";
    }

    public static MinesweeperGame getInstance() {
        if (instance == null) {
            instance = new MinesweeperGame();
        }
        return instance;
    }
}
