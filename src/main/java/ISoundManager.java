/**
 * Declares no members, so implementing it adds nothing.
 */
interface ISoundManager
{
}
