package com.misarix.dx.refactoring.data.datainfo;

/**
 * A sport of the profile step's sport list; the screen reads no field of it.
 */
public class SportTypeInfo {
}
