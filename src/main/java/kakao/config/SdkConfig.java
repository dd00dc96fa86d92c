/*
 * Holds SDK options in mutable static fields shared by the whole process; they stay false or null
 * until assigned, and KotlinSupport names two variants.
 */
package kakao.config;

import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ApprovalType;
import com.kakao.sdk.common.model.ServerHosts;

/**
 * SDK 옵션 값들
 */
public final class SdkConfig {
	public static boolean isSecure;
	public static ApprovalType approvalType;
	public static boolean isDebug;

	public static ServerHosts serverHosts;

	public static ApplicationContextInfo contextInfo;

	public enum KotlinSupport {
		KOTLIN,
		RX_KOTLIN
	}
}
