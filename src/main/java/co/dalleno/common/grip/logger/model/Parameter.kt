package co.dalleno.common.grip.logger.model

import com.google.gson.annotations.SerializedName as b_2

/**
 *
 *     에러 로그인 경우, 에러 로그 정보:
 *
 *     String tag:
 *          해당 이벤트(또는 에러)을 발생시킨 객체. 클래스 명이 될 수 있음.
 *     String message:
 *          해당 이벤트(또는 에러)에 대한 대략적인 메세지
 *     String log_level:
 *          만일 에러인 경우, 그 크리티컬 정도를 판단하기 위한 값
 *    appVersion
 *          로그를 발생시킨 어플리케이션의 버전 정보
 *    uri
 *          로그를 발생시킨 컴포넌트가 소속된 앱 화면의 라우트 정보
 *    appName
 *        로그를 발생시킨 어플리케이션의 이름
 *    isDarkMode
 *        다크 모드 여부
 *    allowAutoPlay
 *        자동 재생 설정 여부
 *    isRealConfig
 *        로그 수집에 쓰이는 환경 구분 값
 *
 */
data class Parameter(
    val message: String = "",
    @b_2("log_level") val logLevel: String = "",
    val tag: String = "",
    val uri: String = "",
    val appName: String = "",
    val appVersion: String = "",
    val isDarkMode: String = "",
    val allowAutoPlay: String = "",
    val isRealConfig: String = "",
)
