// Engine MIDI spectrum analyser: only its type is used (an unused field of cGame).
class GLLibMidiSpectrumAnalyzer
{
}
