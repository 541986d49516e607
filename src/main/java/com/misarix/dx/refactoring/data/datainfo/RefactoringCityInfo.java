package com.misarix.dx.refactoring.data.datainfo;

/**
 * A city of the profile step's city list; the screen reads no field of it.
 */
public class RefactoringCityInfo {
}
