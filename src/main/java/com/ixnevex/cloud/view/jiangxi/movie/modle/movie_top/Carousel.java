package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_top;

/**
 * 轮播图数据
 */
public class Carousel {
}
