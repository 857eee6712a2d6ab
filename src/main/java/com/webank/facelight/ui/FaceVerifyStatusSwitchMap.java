/*
 * Maps each FaceVerifyStatus.Status ordinal to a branch number, PREVIEW 1 through FINISHED 8, and
 * leaves 0 for any other constant. Each assignment has its own try, so a constant missing at run
 * time throws a caught NoSuchFieldError that leaves only that slot at 0.
 */
package com.webank.facelight.ui;

/**
 * 人脸核验状态到分支序号的映射
 */
final class FaceVerifyStatusSwitchMap {
	/**
	 * Sized by the enum's constant count at run time, so indexing by any ordinal stays in range.
	 */
	static final int[] STATUS_INDEX = new int[FaceVerifyStatus.Status.values().length];

	static {
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.PREVIEW.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.FINDFACE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.LIVEPREPARE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.FACELIVE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.UPLOAD.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.OUTOFTIME.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.ERROR.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			STATUS_INDEX[FaceVerifyStatus.Status.FINISHED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
	}
}
