package com.cydelio.model.news;

/**
 * The content of a news article (fastjson bean); no field of it is read yet.
 */
public class NewsContent {
}
