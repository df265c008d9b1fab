package com.ixnevex.cloud.view.utils;

/**
 * One of the user's comments (fastjson bean); no field of it is read yet.
 */
public class UserCommentitem {
}
