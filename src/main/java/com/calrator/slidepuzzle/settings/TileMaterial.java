/*
 * Three tile materials as plain constants carrying no data.
 */
package com.calrator.slidepuzzle.settings;

public enum TileMaterial {
    MARBLE, PLASTIC, WOOD
}
