/*
 * Process-wide game configuration held in static fields with built-in defaults: app identity,
 * locale, ads and consent modes, and feature flags. Board size, theme and puzzle type are private
 * and reached only through the shared Accessors instance, so every caller reads and writes the
 * same values. The fields have no synchronization.
 */
package com.calrator.slidepuzzle;

import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;

import common.base.app.DistributionChannel;
import common.base.app.Publisher;
import common.base.app.consent.AdsMode;
import common.base.app.consent.ConsentState;
import common.base.app.consent.RegionType;

public final class GameSettings {

    /**
     * The single Accessors instance; its getters and setters read and write the private static
     * fields directly.
     */
    public static final Accessors Companion = new Accessors();

    public static final Publisher publisher = Publisher.FEW_ARGS;

    public static DistributionChannel distributionChannel = DistributionChannel.PLAY_STORE;

    public static String appName = "Slide Mania";

    public static String versionName = "1.0";

    public static String language = "en";

    public static String country = "US";


    public static AdsMode adsMode = AdsMode.TEST;

    public static boolean debugEnabled;

    public static boolean analyticsEnabled;

    public static RegionType regionType = RegionType.UNKNOWN;

    public static ConsentState consentState = ConsentState.CHECK_CONSENT;

    public static String locale = "en_US";

    /**
     * A three-element array of boxed defaults; the reference is final but its elements can still
     * be replaced.
     */
    public static final Boolean[] initialFlags = new Boolean[]{true, true, false};

    /**
     * Default values THREE, MARBLE and NUMBERS hold until a setter runs; the setters accept null
     * without a check.
     */
    private static BoardSize boardSize = BoardSize.THREE;

    private static TileMaterial boardTheme = TileMaterial.MARBLE;

    private static TileStyle puzzleType = TileStyle.NUMBERS;

    public static final class Accessors {

        public final BoardSize getBoardSize() {
            return boardSize;
        }

        public final void setBoardSize(BoardSize value) {
            boardSize = value;
        }

        public final void setBoardTheme(TileMaterial value) {
            GameSettings.boardTheme = value;
        }

        public final void setPuzzleType(TileStyle value) {
            GameSettings.puzzleType = value;
        }

        public final TileMaterial getBoardTheme() {
            return boardTheme;
        }

        public final TileStyle getPuzzleType() {
            return puzzleType;
        }
    }
}
