package com.kakao.story.util;

import android.graphics.PointF;

import strings.ConcatKt;

public final class LineSegment {

	public float slope = Float.NaN;
	public float intercept = Float.NaN;

	/*
	 * end - start 로 계산했을 때 x 차이가 0인, 즉 수직선을 의미하는 관계이다.
	 * 수직선은 직선의 방정식으로 표현할 수 없어서 별도 필드를 추가한다.
	 */
	public boolean vertical = false;

	public final PointF start;
	public final PointF end;

	public LineSegment(PointF start, PointF end) {
		this.start = start;
		this.end = end;

		//선분 기울기와 y절편을 미리 구해 놓는다.
		if (end.x - start.x != 0) { //분모 0 방지
			vertical = false;
			// Example: (0,0) to (2,4) gives slope 2 and intercept 0. A vertical or zero-length
			// segment leaves both NaN.
			slope = (end.y - start.y) / (end.x - start.x);
			intercept = start.y - slope * start.x;
		} else {
			vertical = true;
		}
	}

	@Override
	public final String toString() {
		return ConcatKt.concat3(start.toString(), "-", end.toString());
	}
}
