/*
 * Plain holder of weather display data: temperature text, icon and action URLs, and several lists
 * of decorators, all held in public fields.
 */
package com.kakao.story.data.model;

import java.util.List;

public class WeatherDataModel {
    public String temperature;
    public String weatherIconUrl;
    public List<DecoratorModel> titleDecorators;
    public List<DecoratorModel> subTitleDecorators;
    public List<DecoratorModel> fineDustDecorators;
    public List<List<DecoratorModel>> cWeatherStatusDecoratorsList;
    public String actionUrl;
}
