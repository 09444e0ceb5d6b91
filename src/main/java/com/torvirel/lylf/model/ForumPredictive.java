package com.torvirel.lylf.model;

/**
 * forum/predict answers with the same predictive_data list as search/predict.
 */
public class ForumPredictive extends SearchAutoSuggest {
}
