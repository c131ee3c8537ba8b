package sx.map.com.event.profession;

/**
 * Posted when a request for the list of majors (StudyRepository.fetchProfessionList) has ended,
 * whether or not it brought the list.
 */
public class ProfessionRefreshEvent {
}
