package sx.map.com.bean;

/** The labels offered for a star rating: the evaluation bean as the label lists are parsed. */
public class EvaluateLabelBean extends EvaluateBean {
}
